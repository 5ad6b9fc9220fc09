/*
 * Immutable set of nine float tuning values for one luminous-blob step, plus an idle strength
 * threshold fixed at 0.018 that is not stored as a field. The threshold still appears in equals,
 * hashCode and toString as a constant. Every instance therefore carries the same threshold, and
 * only the nine fields can make two instances differ.
 */
package app.fluid;


public final class LuminousBlobStepParams {
    /**
     * These nine fields share their names with fields of RenderQualityProfile, which adds three
     * frame-rate fields on top.
     */
    public final float renderScale;
    public final float edgeSharpness;
    public final float innerStrength;
    public final float shadowStrength;
    public final float pointerGlowRadiusScale;
    public final float pointerRisePerSecond;
    public final float pointerDecayPerSecond;
    public final float driftSpeedScale;
    public final float maxAlpha;

    /**
     * Values are stored as passed, with no clamping; nothing here keeps maxAlpha within 0 to 1 or
     * the per-second rates positive.
     */
    public LuminousBlobStepParams(float renderScale, float edgeSharpness, float innerStrength, float shadowStrength,
            float pointerGlowRadiusScale, float pointerRisePerSecond, float pointerDecayPerSecond,
            float driftSpeedScale, float maxAlpha) {
        this.renderScale = renderScale;
        this.edgeSharpness = edgeSharpness;
        this.innerStrength = innerStrength;
        this.shadowStrength = shadowStrength;
        this.pointerGlowRadiusScale = pointerGlowRadiusScale;
        this.pointerRisePerSecond = pointerRisePerSecond;
        this.pointerDecayPerSecond = pointerDecayPerSecond;
        this.driftSpeedScale = driftSpeedScale;
        this.maxAlpha = maxAlpha;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LuminousBlobStepParams)) return false;
        LuminousBlobStepParams params = (LuminousBlobStepParams) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f. The last
        // clause compares the constant 0.018f with itself and is always true.
        return Float.compare(renderScale, params.renderScale) == 0
                && Float.compare(edgeSharpness, params.edgeSharpness) == 0
                && Float.compare(innerStrength, params.innerStrength) == 0
                && Float.compare(shadowStrength, params.shadowStrength) == 0
                && Float.compare(pointerGlowRadiusScale, params.pointerGlowRadiusScale) == 0
                && Float.compare(pointerRisePerSecond, params.pointerRisePerSecond) == 0
                && Float.compare(pointerDecayPerSecond, params.pointerDecayPerSecond) == 0
                && Float.compare(driftSpeedScale, params.driftSpeedScale) == 0
                && Float.compare(maxAlpha, params.maxAlpha) == 0
                && Float.compare(0.018f, 0.018f) == 0;
    }

    public final int hashCode() {
        int result = Float.hashCode(renderScale) * 31;
        result = (result + Float.hashCode(edgeSharpness)) * 31;
        result = (result + Float.hashCode(innerStrength)) * 31;
        result = (result + Float.hashCode(shadowStrength)) * 31;
        result = (result + Float.hashCode(pointerGlowRadiusScale)) * 31;
        result = (result + Float.hashCode(pointerRisePerSecond)) * 31;
        result = (result + Float.hashCode(pointerDecayPerSecond)) * 31;
        result = (result + Float.hashCode(driftSpeedScale)) * 31;
        result = (result + Float.hashCode(maxAlpha)) * 31;
        // Adding Float.hashCode(0.018f) shifts every hash by the same amount, so it never
        // separates two instances; only the fold over the nine fields does that.
        return result + Float.hashCode(0.018f);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("LuminousBlobStepParams(renderScale=");
        builder.append(renderScale);
        builder.append(", edgeSharpness=");
        builder.append(edgeSharpness);
        builder.append(", innerStrength=");
        builder.append(innerStrength);
        builder.append(", shadowStrength=");
        builder.append(shadowStrength);
        builder.append(", pointerGlowRadiusScale=");
        builder.append(pointerGlowRadiusScale);
        builder.append(", pointerRisePerSecond=");
        builder.append(pointerRisePerSecond);
        builder.append(", pointerDecayPerSecond=");
        builder.append(pointerDecayPerSecond);
        builder.append(", driftSpeedScale=");
        builder.append(driftSpeedScale);
        builder.append(", maxAlpha=");
        builder.append(maxAlpha);
        // The threshold is written here as literal text, so changing 0.018 means editing equals,
        // hashCode and this string together.
        builder.append(", idleStrengthThreshold=0.018)");
        return builder.toString();
    }
}
