/*
 * Immutable bundle of fifteen particle tuning values: per-event particle counts, a long-press
 * rate, per-frame particle and command caps, mist and shine settings, a drip switch, three decay
 * rates and a frame threshold. The constructor stores every argument unchecked. equals and
 * hashCode cover all fifteen fields, so two profiles built from the same arguments are equal and
 * hash alike.
 */
package app.fluid;


public final class ParticleQualityProfile {

    public final int tapParticleCount;

    public final int moveParticleCount;

    public final int upParticleCount;

    public final int popParticleCount;

    public final float longPressParticlesPerSecond;

    public final int maxParticlesPerFrame;

    public final int maxCommandsPerFrame;

    public final float mistScale;

    public final int shineMode;

    public final float shineStrength;

    public final boolean dripEnabled;

    /**
     * The three decay rates are independent stored floats. This class imposes no ordering between
     * them and does not require them to be positive.
     */
    public final float activeDecayPerSecond;

    public final float settlingDecayPerSecond;

    public final float idleDecayPerSecond;

    /**
     * Has the same name as a WaveProfile field, but the two are stored separately and nothing here
     * links them.
     */
    public final int qualityDropFrameThreshold;

    /**
     * All fifteen arguments are positional, and parameter order matches declaration order.
     * Swapping two same-typed values, such as activeDecayPerSecond and idleDecayPerSecond, still
     * compiles and yields a different, unequal profile.
     */
    public ParticleQualityProfile(int tapParticleCount, int moveParticleCount, int upParticleCount, int popParticleCount, float longPressParticlesPerSecond, int maxParticlesPerFrame, int maxCommandsPerFrame, float mistScale, int shineMode, float shineStrength, boolean dripEnabled, float activeDecayPerSecond, float settlingDecayPerSecond, float idleDecayPerSecond, int qualityDropFrameThreshold) {
        this.tapParticleCount = tapParticleCount;
        this.moveParticleCount = moveParticleCount;
        this.upParticleCount = upParticleCount;
        this.popParticleCount = popParticleCount;
        this.longPressParticlesPerSecond = longPressParticlesPerSecond;
        this.maxParticlesPerFrame = maxParticlesPerFrame;
        this.maxCommandsPerFrame = maxCommandsPerFrame;
        this.mistScale = mistScale;
        this.shineMode = shineMode;
        this.shineStrength = shineStrength;
        this.dripEnabled = dripEnabled;
        this.activeDecayPerSecond = activeDecayPerSecond;
        this.settlingDecayPerSecond = settlingDecayPerSecond;
        this.idleDecayPerSecond = idleDecayPerSecond;
        this.qualityDropFrameThreshold = qualityDropFrameThreshold;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ParticleQualityProfile)) {
            return false;
        } else {
            ParticleQualityProfile other = (ParticleQualityProfile) o;
            // Checks run in declaration order and return false at the first mismatch. The profiles
            // are equal only if every check passes.
            if (this.tapParticleCount != other.tapParticleCount) {
                return false;
            } else if (this.moveParticleCount != other.moveParticleCount) {
                return false;
            } else if (this.upParticleCount != other.upParticleCount) {
                return false;
            } else if (this.popParticleCount != other.popParticleCount) {
                return false;
            } else if (Float.compare(this.longPressParticlesPerSecond, other.longPressParticlesPerSecond) != 0) {
                return false;
            } else if (this.maxParticlesPerFrame != other.maxParticlesPerFrame) {
                return false;
            } else if (this.maxCommandsPerFrame != other.maxCommandsPerFrame) {
                return false;
            } else if (Float.compare(this.mistScale, other.mistScale) != 0) {
                return false;
            } else if (this.shineMode != other.shineMode) {
                return false;
            } else if (Float.compare(this.shineStrength, other.shineStrength) != 0) {
                return false;
            } else if (this.dripEnabled != other.dripEnabled) {
                return false;
            } else if (Float.compare(this.activeDecayPerSecond, other.activeDecayPerSecond) != 0) {
                return false;
            } else if (Float.compare(this.settlingDecayPerSecond, other.settlingDecayPerSecond) != 0) {
                return false;
            } else if (Float.compare(this.idleDecayPerSecond, other.idleDecayPerSecond) != 0) {
                return false;
            } else {
                return this.qualityDropFrameThreshold == other.qualityDropFrameThreshold;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Each step adds one field's hash and multiplies by 31, which is the usual 31*result+h
        // polynomial split across lines. For example, tapParticleCount 1 with every other field
        // zero or false gives 31^14, wrapped silently to int.
        int result = Integer.hashCode(this.tapParticleCount);
        result = (result * 31 + Integer.hashCode(this.moveParticleCount)) * 31;
        result = (result + Integer.hashCode(this.upParticleCount)) * 31;
        result = (result + Integer.hashCode(this.popParticleCount)) * 31;
        result = (result + Float.hashCode(this.longPressParticlesPerSecond)) * 31;
        result = (result + Integer.hashCode(this.maxParticlesPerFrame)) * 31;
        result = (result + Integer.hashCode(this.maxCommandsPerFrame)) * 31;
        result = (result + Float.hashCode(this.mistScale)) * 31;
        result = (result + Integer.hashCode(this.shineMode)) * 31;
        result = (result + Float.hashCode(this.shineStrength)) * 31;
        // The boolean adds 1 or 0 with no trailing multiply. The next line multiplies by 31 before
        // adding, so the polynomial stays in step.
        result = result + (this.dripEnabled ? 1 : 0);
        result = (result * 31 + Float.hashCode(this.activeDecayPerSecond)) * 31;
        result = (result + Float.hashCode(this.settlingDecayPerSecond)) * 31;
        result = (result + Float.hashCode(this.idleDecayPerSecond)) * 31;
        // The last field is added without a multiply, so it contributes its plain hash.
        return result + Integer.hashCode(this.qualityDropFrameThreshold);
    }

    @Override
    public final String toString() {
        // The printed prefix is QualityProfile, the same one RenderQualityProfile2 and WaveProfile
        // print. Log lines from the three types are told apart only by their field names.
        return "QualityProfile(tapParticleCount=" + this.tapParticleCount + ", moveParticleCount=" + this.moveParticleCount + ", upParticleCount=" + this.upParticleCount + ", popParticleCount=" + this.popParticleCount + ", longPressParticlesPerSecond=" + this.longPressParticlesPerSecond + ", maxParticlesPerFrame=" + this.maxParticlesPerFrame + ", maxCommandsPerFrame=" + this.maxCommandsPerFrame + ", mistScale=" + this.mistScale + ", shineMode=" + this.shineMode + ", shineStrength=" + this.shineStrength + ", dripEnabled=" + this.dripEnabled + ", activeDecayPerSecond=" + this.activeDecayPerSecond + ", settlingDecayPerSecond=" + this.settlingDecayPerSecond + ", idleDecayPerSecond=" + this.idleDecayPerSecond + ", qualityDropFrameThreshold=" + this.qualityDropFrameThreshold + ")";
    }
}
