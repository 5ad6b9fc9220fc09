package app.fluid;

import app.clipboard3.ClipboardUiUtils;
import app.keyboard.util.KeyboardUtils;
import app.util.AppUtils;
import hashing.HashCombiner;

/**
 * RGBA color with float components. The constructor takes red, green, blue, alpha in that order,
 * unlike the field declaration order, and clamps nothing.
 */
public final class LuminousBlobColor {
    public static final LuminousBlobColor presetSoftGold = KeyboardUtils.argbToColorVector(-3222);
    public static final LuminousBlobColor presetTeal = KeyboardUtils.argbToColorVector(-1624);
    public static final LuminousBlobColor presetCrimson = KeyboardUtils.argbToColorVector(-2701312);
    /**
     * Opaque white, with every component at 1.0.
     */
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
     * Mixes this color with the argument, using one fixed factor for all four channels, alpha
     * included.
     */
    public final LuminousBlobColor blend(LuminousBlobColor luminousBlobColor) {
        // 0.42 already lies in [0, 1], so the clamp returns it unchanged. It only matters if the
        // constant is edited.
        float blendFactor = AppUtils.coerceInFloat(0.42f, 0.0f, 1.0f);
        return new LuminousBlobColor(ClipboardUiUtils.scaleAndOffset(luminousBlobColor.red, this.red, blendFactor, this.red), ClipboardUiUtils.scaleAndOffset(luminousBlobColor.green, this.green, blendFactor, this.green), ClipboardUiUtils.scaleAndOffset(luminousBlobColor.blue, this.blue, blendFactor, this.blue), ClipboardUiUtils.scaleAndOffset(luminousBlobColor.alpha, this.alpha, blendFactor, this.alpha));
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
        return Float.hashCode(this.alpha) + HashCombiner.addFloat(HashCombiner.addFloat(Float.hashCode(this.red) * 31, this.green, 31), this.blue, 31);
    }

    @Override
    public final String toString() {
        return "LuminousBlobColor(red=" + this.red + ", green=" + this.green + ", blue=" + this.blue + ", alpha=" + this.alpha + ")";
    }
}
