/*
 * Immutable preset of render tuning: a render scale, three frame rates and nine blob appearance
 * values. forQuality maps a quality name to one of four hard-coded presets and creates a new
 * instance on each call. equals and hashCode let callers compare presets by value rather than by
 * identity.
 */
package app.fluid;


public final class RenderQualityProfile {
    public final float renderScale;
    /**
     * In every preset ambientFps is at most settlingFps, which is at most activeFps; balanced, for
     * example, uses 15, 30 and 45.
     */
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

    /**
     * The luminous blob's tuning per quality; anything other than "balanced", "ultra" or "extreme"
     * gets "high".
     */
    public static RenderQualityProfile forQuality(String quality) {
        // A switch on a String matches exactly and is case-sensitive, so "Ultra" gets the high
        // preset. A null quality throws NullPointerException before any case is tried.
        switch (quality) {
            case "balanced":
                // Balanced is the cheapest preset: it uses renderScale 0.6 and an active rate of
                // 45 fps, where all the others use 60.
                return new RenderQualityProfile(0.6f, 15, 45, 30, 9f, 0.62f, 0.30f, 0.55f, 3.2f, 1.4f, 0.8f, 0.82f);
            case "ultra":
                return new RenderQualityProfile(0.9f, 24, 60, 45, 11f, 0.78f, 0.42f, 0.70f, 4.4f, 1.8f, 1.0f, 0.92f);
            case "extreme":
                // Taken in order balanced, high, ultra, extreme, every value is non-decreasing.
                // Extreme alone renders at full scale 1.0 and settles at 60 fps.
                return new RenderQualityProfile(1.0f, 30, 60, 60, 12f, 0.82f, 0.45f, 0.75f, 4.8f, 2.0f, 1.1f, 0.95f);
            default:
                // The high preset lies between balanced and ultra in every value except activeFps,
                // where it matches ultra and extreme at 60.
                return new RenderQualityProfile(0.75f, 20, 60, 40, 10f, 0.72f, 0.38f, 0.65f, 4.0f, 1.6f, 0.9f, 0.9f);
        }
    }

    /**
     * Takes twelve positional arguments in field order, and the presets above rely on that order;
     * the compiler won't catch two swapped floats or ints.
     */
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

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RenderQualityProfile)) return false;
        RenderQualityProfile profile = (RenderQualityProfile) obj;
        // Float fields use Float.compare, so NaN equals NaN and 0.0f differs from -0.0f, which
        // matches the Float.hashCode values folded in hashCode.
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
     * here and in equals.
     */
    public final int hashCode() {
        int result = Float.hashCode(renderScale) * 31;
        result = (result + Integer.hashCode(ambientFps)) * 31;
        result = (result + Integer.hashCode(activeFps)) * 31;
        result = (result + Integer.hashCode(settlingFps)) * 31;
        result = (result + Float.hashCode(edgeSharpness)) * 31;
        result = (result + Float.hashCode(innerStrength)) * 31;
        result = (result + Float.hashCode(shadowStrength)) * 31;
        result = (result + Float.hashCode(pointerGlowRadiusScale)) * 31;
        result = (result + Float.hashCode(pointerRisePerSecond)) * 31;
        result = (result + Float.hashCode(pointerDecayPerSecond)) * 31;
        result = (result + Float.hashCode(driftSpeedScale)) * 31;
        return result + Float.hashCode(maxAlpha);
    }

    public final String toString() {
        // SimulationQualityProfile also uses the "QualityProfile(" prefix, so the field names, not
        // the label, show which profile a log line came from.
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
