/*
 * Immutable RGBA colour for luminous blobs, made from floats or from a packed ARGB int, with
 * shared presets and a blend that moves part way toward another colour; every operation returns a
 * new instance.
 */
package app.fluid;

import kotlin.ranges.RangesKt;

public final class LuminousBlobColor {
    /**
     * Presets go through argbToColorVector, so their alpha is clamped as well.
     */
    public static final LuminousBlobColor presetSoftGold = argbToColorVector(-3222);
    public static final LuminousBlobColor presetTeal = argbToColorVector(-1624);
    public static final LuminousBlobColor presetCrimson = argbToColorVector(-2701312);
    public static final LuminousBlobColor white = new LuminousBlobColor(1.0f, 1.0f, 1.0f, 1.0f);
    public final float alpha;
    public final float blue;
    public final float green;
    public final float red;

    public LuminousBlobColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /**
     * An ARGB colour as components in 0..1; alpha is kept at 0.44 or more so the blob never fades
     * out entirely.
     */
    public static LuminousBlobColor argbToColorVector(int argb) {
        // Shifting and then masking with 0xFF takes one byte per channel, and the mask drops the
        // sign bits that >> copies in for negative ints; 0x80FF0000 yields r 1.0, g 0 and b 0.
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        // The unsigned >>> shift keeps the top byte positive for negative ints, so 0x80 gives
        // 128/255, about 0.50, while 0x00 gives 0 and is raised to 0.44.
        float alpha = RangesKt.coerceIn((argb >>> 24) / 255f, 0.44f, 1f);
        return new LuminousBlobColor(r, g, b, alpha);
    }

    public final LuminousBlobColor blend(LuminousBlobColor luminousBlobColor) {
        // Clamping the constant 0.42 always gives 0.42, so each channel moves 42% of the way from
        // this colour to the argument; red 0 blended toward red 1 gives 0.42.
        float blendFactor = RangesKt.coerceIn(0.42f, 0.0f, 1.0f);
        return new LuminousBlobColor((luminousBlobColor.red - this.red) * blendFactor + this.red, (luminousBlobColor.green - this.green) * blendFactor + this.green, (luminousBlobColor.blue - this.blue) * blendFactor + this.blue, (luminousBlobColor.alpha - this.alpha) * blendFactor + this.alpha);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LuminousBlobColor)) {
            return false;
        }
        LuminousBlobColor luminousBlobColor = (LuminousBlobColor) obj;
        return Float.compare(this.red, luminousBlobColor.red) == 0 && Float.compare(this.green, luminousBlobColor.green) == 0 && Float.compare(this.blue, luminousBlobColor.blue) == 0 && Float.compare(this.alpha, luminousBlobColor.alpha) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.alpha) + ((Float.hashCode(this.red) * 31 + Float.hashCode(this.green)) * 31 + Float.hashCode(this.blue)) * 31;
    }

    @Override
    public final String toString() {
        return "LuminousBlobColor(red=" + this.red + ", green=" + this.green + ", blue=" + this.blue + ", alpha=" + this.alpha + ")";
    }
}
