package app.fluid;

import k0.HashCombiner;

/**
 * Immutable per-quality render tuning; all twelve fields take part in equals, hashCode and
 * toString.
 */
public final class RenderQualityProfile {
    public final float renderScale;
    public final int ambientFps;
    public final int activeFps;
    public final int settlingFps;
    public final float edgeSharpness;
    public final float innerStrength;
    public final float shadowStrength;
    public final float pointerGlowRadiusScale;
    public final float pointerRisePerSecond;
    public final float pointerDecayPerSecond;
    public final float driftSpeedScale;
    public final float maxAlpha;

    public RenderQualityProfile(float renderScale, int ambientFps, int activeFps, int settlingFps, float edgeSharpness,
            float innerStrength, float shadowStrength, float pointerGlowRadiusScale, float pointerRisePerSecond,
            float pointerDecayPerSecond, float driftSpeedScale, float maxAlpha) {
        this.renderScale = renderScale;
        this.ambientFps = ambientFps;
        this.activeFps = activeFps;
        this.settlingFps = settlingFps;
        this.edgeSharpness = edgeSharpness;
        this.innerStrength = innerStrength;
        this.shadowStrength = shadowStrength;
        this.pointerGlowRadiusScale = pointerGlowRadiusScale;
        this.pointerRisePerSecond = pointerRisePerSecond;
        this.pointerDecayPerSecond = pointerDecayPerSecond;
        this.driftSpeedScale = driftSpeedScale;
        this.maxAlpha = maxAlpha;
    }

    /**
     * Floats go through Float.compare, so NaN equals NaN and 0.0f differs from -0.0f. This keeps
     * equals consistent with Float.hashCode.
     */
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RenderQualityProfile)) return false;
        RenderQualityProfile profile = (RenderQualityProfile) obj;
        return Float.compare(renderScale, profile.renderScale) == 0
                && ambientFps == profile.ambientFps
                && activeFps == profile.activeFps
                && settlingFps == profile.settlingFps
                && Float.compare(edgeSharpness, profile.edgeSharpness) == 0
                && Float.compare(innerStrength, profile.innerStrength) == 0
                && Float.compare(shadowStrength, profile.shadowStrength) == 0
                && Float.compare(pointerGlowRadiusScale, profile.pointerGlowRadiusScale) == 0
                && Float.compare(pointerRisePerSecond, profile.pointerRisePerSecond) == 0
                && Float.compare(pointerDecayPerSecond, profile.pointerDecayPerSecond) == 0
                && Float.compare(driftSpeedScale, profile.driftSpeedScale) == 0
                && Float.compare(maxAlpha, profile.maxAlpha) == 0;
    }

    /**
     * Fields are folded in declaration order with 31 as the multiplier. A new field must be added
     * here and in equals. As used here, combineInt takes the value first and combineFloat takes
     * the running hash first, so keep that order when adding lines.
     */
    public final int hashCode() {
        int result = Float.hashCode(renderScale) * 31;
        result = HashCombiner.combineInt(ambientFps, result, 31);
        result = HashCombiner.combineInt(activeFps, result, 31);
        result = HashCombiner.combineInt(settlingFps, result, 31);
        result = HashCombiner.combineFloat(result, edgeSharpness, 31);
        result = HashCombiner.combineFloat(result, innerStrength, 31);
        result = HashCombiner.combineFloat(result, shadowStrength, 31);
        result = HashCombiner.combineFloat(result, pointerGlowRadiusScale, 31);
        result = HashCombiner.combineFloat(result, pointerRisePerSecond, 31);
        result = HashCombiner.combineFloat(result, pointerDecayPerSecond, 31);
        result = HashCombiner.combineFloat(result, driftSpeedScale, 31);
        return result + Float.hashCode(maxAlpha);
    }

    /**
     * The prefix "QualityProfile" is the same one SimulationQualityProfile prints, so only the
     * field names tell the two apart in logs.
     */
    public final String toString() {
        StringBuilder builder = new StringBuilder("QualityProfile(renderScale=");
        builder.append(renderScale);
        builder.append(", ambientFps=");
        builder.append(ambientFps);
        builder.append(", activeFps=");
        builder.append(activeFps);
        builder.append(", settlingFps=");
        builder.append(settlingFps);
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
        builder.append(")");
        return builder.toString();
    }
}
