/*
 * Immutable bundle of per-step settings for a cinematic wave effect: render scale, frame interval,
 * noise octaves, glow, warp, motion speed, touch response and a cap on commands per frame. It has
 * no behaviour beyond value semantics, so two instances with identical fields compare equal and
 * hash alike, and can serve as a map key.
 */
package app.fluid;


public final class CinematicWaveStepParams {
    public final float renderScale;
    public final long frameIntervalMs;
    public final int noiseOctaves;
    public final float glowStrength;
    public final float warpStrength;
    public final float motionSpeed;
    public final float touchResponse;
    public final int maxCommandsPerFrame;

    /**
     * Parameter order differs from field order: the glow, warp, motion and touch floats follow
     * renderScale, then come noiseOctaves, maxCommandsPerFrame and finally frameIntervalMs, so
     * callers must follow this list, and swapping the two adjacent ints still compiles.
     */
    public CinematicWaveStepParams(float renderScale, float glowStrength, float warpStrength, float motionSpeed, float touchResponse, int noiseOctaves, int maxCommandsPerFrame, long frameIntervalMs) {
        this.renderScale = renderScale;
        this.frameIntervalMs = frameIntervalMs;
        this.noiseOctaves = noiseOctaves;
        this.glowStrength = glowStrength;
        this.warpStrength = warpStrength;
        this.motionSpeed = motionSpeed;
        this.touchResponse = touchResponse;
        this.maxCommandsPerFrame = maxCommandsPerFrame;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CinematicWaveStepParams)) {
            return false;
        }
        CinematicWaveStepParams cinematicWaveStepParams = (CinematicWaveStepParams) obj;
        // Float.compare rather than == makes NaN equal to itself and keeps 0.0f apart from -0.0f,
        // matching Float.hashCode so that equal objects always hash alike.
        return Float.compare(this.renderScale, cinematicWaveStepParams.renderScale) == 0 && this.frameIntervalMs == cinematicWaveStepParams.frameIntervalMs && this.noiseOctaves == cinematicWaveStepParams.noiseOctaves && Float.compare(this.glowStrength, cinematicWaveStepParams.glowStrength) == 0 && Float.compare(this.warpStrength, cinematicWaveStepParams.warpStrength) == 0 && Float.compare(this.motionSpeed, cinematicWaveStepParams.motionSpeed) == 0 && Float.compare(this.touchResponse, cinematicWaveStepParams.touchResponse) == 0 && this.maxCommandsPerFrame == cinematicWaveStepParams.maxCommandsPerFrame;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order, renderScale first and maxCommandsPerFrame last,
        // with the running total multiplied by 31 before each addition; int overflow simply wraps.
        int partialHash = ((Float.hashCode(this.renderScale) * 31 + Long.hashCode(this.frameIntervalMs)) * 31 + Integer.hashCode(this.noiseOctaves)) * 31;
        return Integer.hashCode(this.maxCommandsPerFrame) + ((((partialHash + Float.hashCode(this.glowStrength)) * 31 + Float.hashCode(this.warpStrength)) * 31 + Float.hashCode(this.motionSpeed)) * 31 + Float.hashCode(this.touchResponse)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CinematicWaveStepParams(renderScale=");
        sb.append(this.renderScale);
        sb.append(", frameIntervalMs=");
        sb.append(this.frameIntervalMs);
        sb.append(", noiseOctaves=");
        sb.append(this.noiseOctaves);
        sb.append(", glowStrength=");
        sb.append(this.glowStrength);
        sb.append(", warpStrength=");
        sb.append(this.warpStrength);
        sb.append(", motionSpeed=");
        sb.append(this.motionSpeed);
        sb.append(", touchResponse=");
        sb.append(this.touchResponse);
        sb.append(", maxCommandsPerFrame=");
        return sb.append(this.maxCommandsPerFrame).append(")").toString();
    }
}
