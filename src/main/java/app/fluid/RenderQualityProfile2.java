/*
 * Immutable set of eight render settings: a render scale, an fps cap, an ambient fps scale, a
 * noise octave count, glow, warp and motion values, and a long time budget. Equality and hashing
 * cover all eight, with floats compared by Float.compare so NaN matches NaN and 0.0f differs from
 * -0.0f.
 */
package app.fluid;


public final class RenderQualityProfile2 {

    public final float renderScale;

    public final int maxFps;

    public final float ambientFpsScale;

    public final int noiseOctaves;

    public final float glowStrength;

    public final float warpStrength;

    public final float motionSpeed;

    public final long budgetMs;

    /**
     * Argument order differs from field order. The five floats come first, then maxFps and
     * noiseOctaves, then budgetMs, while fields, equals, hashCode and toString interleave them. So
     * the second argument is ambientFpsScale, even though maxFps is the second field.
     */
    public RenderQualityProfile2(float renderScale, float ambientFpsScale, float glowStrength, float warpStrength, float motionSpeed, int maxFps, int noiseOctaves, long budgetMs) {
        this.renderScale = renderScale;
        this.maxFps = maxFps;
        this.ambientFpsScale = ambientFpsScale;
        this.noiseOctaves = noiseOctaves;
        this.glowStrength = glowStrength;
        this.warpStrength = warpStrength;
        this.motionSpeed = motionSpeed;
        this.budgetMs = budgetMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RenderQualityProfile2)) {
            return false;
        } else {
            RenderQualityProfile2 other = (RenderQualityProfile2) o;
            if (Float.compare(this.renderScale, other.renderScale) != 0) {
                return false;
            } else if (this.maxFps != other.maxFps) {
                return false;
            } else if (Float.compare(this.ambientFpsScale, other.ambientFpsScale) != 0) {
                return false;
            } else if (this.noiseOctaves != other.noiseOctaves) {
                return false;
            } else if (Float.compare(this.glowStrength, other.glowStrength) != 0) {
                return false;
            } else if (Float.compare(this.warpStrength, other.warpStrength) != 0) {
                return false;
            } else if (Float.compare(this.motionSpeed, other.motionSpeed) != 0) {
                return false;
            } else {
                return this.budgetMs == other.budgetMs;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.renderScale);
        // Each line folds in one field, then multiplies by 31. For example, renderScale 0.0f with
        // maxFps 60 and every other field zero gives 60*31^6, wrapped to int.
        result = (result * 31 + Integer.hashCode(this.maxFps)) * 31;
        result = (result + Float.hashCode(this.ambientFpsScale)) * 31;
        result = (result + Integer.hashCode(this.noiseOctaves)) * 31;
        result = (result + Float.hashCode(this.glowStrength)) * 31;
        result = (result + Float.hashCode(this.warpStrength)) * 31;
        result = (result + Float.hashCode(this.motionSpeed)) * 31;
        return result + Long.hashCode(this.budgetMs);
    }

    @Override
    public final String toString() {
        // Prints the QualityProfile prefix that two other profile types also use.
        return "QualityProfile(renderScale=" + this.renderScale + ", maxFps=" + this.maxFps + ", ambientFpsScale=" + this.ambientFpsScale + ", noiseOctaves=" + this.noiseOctaves + ", glowStrength=" + this.glowStrength + ", warpStrength=" + this.warpStrength + ", motionSpeed=" + this.motionSpeed + ", budgetMs=" + this.budgetMs + ")";
    }
}
