/*
 * Immutable set of spray paint tuning values: particle counts for tap, move, up and pop input, a
 * long-press emission rate, a per-frame particle cap, mist scale, shine mode and strength, a drip
 * toggle and a decay rate. Besides the eleven fields, equals, hashCode and toString each fold in a
 * constant threshold that no field or constructor argument holds, so it is identical for every
 * instance.
 */
package app.fluid;


public final class SprayPaintStepParams {
    public final int tapParticleCount;
    public final int moveParticleCount;
    public final int upParticleCount;
    public final int popParticleCount;
    public final float longPressParticlesPerSecond;
    public final int maxParticlesPerFrame;
    public final float mistScale;
    public final int shineMode;
    public final float shineStrength;
    public final boolean dripEnabled;
    public final float decayPerSecond;

    /**
     * Arguments follow field declaration order exactly; several are adjacent ints, so transposing
     * the tap, move, up or pop counts still compiles.
     */
    public SprayPaintStepParams(int tapParticleCount, int moveParticleCount, int upParticleCount, int popParticleCount, float longPressParticlesPerSecond, int maxParticlesPerFrame, float mistScale, int shineMode, float shineStrength, boolean dripEnabled, float decayPerSecond) {
        this.tapParticleCount = tapParticleCount;
        this.moveParticleCount = moveParticleCount;
        this.upParticleCount = upParticleCount;
        this.popParticleCount = popParticleCount;
        this.longPressParticlesPerSecond = longPressParticlesPerSecond;
        this.maxParticlesPerFrame = maxParticlesPerFrame;
        this.mistScale = mistScale;
        this.shineMode = shineMode;
        this.shineStrength = shineStrength;
        this.dripEnabled = dripEnabled;
        this.decayPerSecond = decayPerSecond;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SprayPaintStepParams)) {
            return false;
        }
        // Floats go through Float.compare so NaN matches itself and -0.0f differs from 0.0f,
        // consistent with Float.hashCode, while ints and the boolean use ==.
        SprayPaintStepParams sprayPaintStepParams = (SprayPaintStepParams) obj;
        // the idle energy threshold is fixed at 0.012
        return this.tapParticleCount == sprayPaintStepParams.tapParticleCount && this.moveParticleCount == sprayPaintStepParams.moveParticleCount && this.upParticleCount == sprayPaintStepParams.upParticleCount && this.popParticleCount == sprayPaintStepParams.popParticleCount && Float.compare(this.longPressParticlesPerSecond, sprayPaintStepParams.longPressParticlesPerSecond) == 0 && this.maxParticlesPerFrame == sprayPaintStepParams.maxParticlesPerFrame && Float.compare(this.mistScale, sprayPaintStepParams.mistScale) == 0 && this.shineMode == sprayPaintStepParams.shineMode && Float.compare(this.shineStrength, sprayPaintStepParams.shineStrength) == 0 && this.dripEnabled == sprayPaintStepParams.dripEnabled && Float.compare(this.decayPerSecond, sprayPaintStepParams.decayPerSecond) == 0 && Float.compare(0.012f, 0.012f) == 0;
    }

    @Override
    public final int hashCode() {
        // The first nine fields are folded in declaration order with each step multiplied by 31,
        // and the trailing * 31 makes room for the drip flag that follows.
        int partialHash = ((((((((Integer.hashCode(this.tapParticleCount) * 31 + Integer.hashCode(this.moveParticleCount)) * 31 + Integer.hashCode(this.upParticleCount)) * 31 + Integer.hashCode(this.popParticleCount)) * 31 + Float.hashCode(this.longPressParticlesPerSecond)) * 31 + Integer.hashCode(this.maxParticlesPerFrame)) * 31 + Float.hashCode(this.mistScale)) * 31 + Integer.hashCode(this.shineMode)) * 31 + Float.hashCode(this.shineStrength)) * 31;
        // The boolean becomes 1 or 0 so it can join the integer fold.
        int dripHash = this.dripEnabled ? 1 : 0;
        // The constant threshold's hash is added last; because it is the same for every instance,
        // it shifts all hashes equally and never separates two values.
        return Float.hashCode(0.012f) + ((partialHash + dripHash) * 31 + Float.hashCode(this.decayPerSecond)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SprayPaintStepParams(tapParticleCount=");
        sb.append(this.tapParticleCount);
        sb.append(", moveParticleCount=");
        sb.append(this.moveParticleCount);
        sb.append(", upParticleCount=");
        sb.append(this.upParticleCount);
        sb.append(", popParticleCount=");
        sb.append(this.popParticleCount);
        sb.append(", longPressParticlesPerSecond=");
        sb.append(this.longPressParticlesPerSecond);
        sb.append(", maxParticlesPerFrame=");
        sb.append(this.maxParticlesPerFrame);
        sb.append(", mistScale=");
        sb.append(this.mistScale);
        sb.append(", shineMode=");
        sb.append(this.shineMode);
        sb.append(", shineStrength=");
        sb.append(this.shineStrength);
        sb.append(", dripEnabled=");
        sb.append(this.dripEnabled);
        sb.append(", decayPerSecond=");
        // The threshold text is written as a literal after decayPerSecond, so the output names
        // twelve settings while only eleven are stored.
        return sb.append(this.decayPerSecond).append(", idleEnergyThreshold=0.012)").toString();
    }
}
