/*
 * Immutable set of seven wave settings: a speed, three damping values, a boundary absorption
 * width, a normal sample mode and a frame threshold. The constructor, equals, hashCode and
 * toString all use the same declaration order. Floats go through Float.compare and Float.hashCode,
 * so NaN matches NaN and 0.0f differs from -0.0f.
 */
package app.fluid;


public final class WaveProfile {

    public final float waveSpeed;

    public final float activeDamping;

    public final float settlingDamping;

    public final float idleDamping;

    public final float boundaryAbsorptionWidth;

    /**
     * Any int is accepted, and this class defines no named values for it.
     */
    public final int normalSampleMode;

    /**
     * Has the same name as a ParticleQualityProfile field, but the two are stored separately and
     * nothing here keeps them equal.
     */
    public final int qualityDropFrameThreshold;

    public WaveProfile(float waveSpeed, float activeDamping, float settlingDamping, float idleDamping, float boundaryAbsorptionWidth, int normalSampleMode, int qualityDropFrameThreshold) {
        this.waveSpeed = waveSpeed;
        this.activeDamping = activeDamping;
        this.settlingDamping = settlingDamping;
        this.idleDamping = idleDamping;
        this.boundaryAbsorptionWidth = boundaryAbsorptionWidth;
        this.normalSampleMode = normalSampleMode;
        this.qualityDropFrameThreshold = qualityDropFrameThreshold;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof WaveProfile)) {
            return false;
        } else {
            WaveProfile other = (WaveProfile) o;
            if (Float.compare(this.waveSpeed, other.waveSpeed) != 0) {
                return false;
            } else if (Float.compare(this.activeDamping, other.activeDamping) != 0) {
                return false;
            } else if (Float.compare(this.settlingDamping, other.settlingDamping) != 0) {
                return false;
            } else if (Float.compare(this.idleDamping, other.idleDamping) != 0) {
                return false;
            } else if (Float.compare(this.boundaryAbsorptionWidth, other.boundaryAbsorptionWidth) != 0) {
                return false;
            } else if (this.normalSampleMode != other.normalSampleMode) {
                return false;
            } else {
                return this.qualityDropFrameThreshold == other.qualityDropFrameThreshold;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: waveSpeed 1.0f, whose Float.hashCode is its bit pattern 0x3F800000, with every
        // other field zero gives 0x3F800000*31^6, wrapped to int.
        int result = Float.hashCode(this.waveSpeed);
        result = (result * 31 + Float.hashCode(this.activeDamping)) * 31;
        result = (result + Float.hashCode(this.settlingDamping)) * 31;
        result = (result + Float.hashCode(this.idleDamping)) * 31;
        result = (result + Float.hashCode(this.boundaryAbsorptionWidth)) * 31;
        result = (result + Integer.hashCode(this.normalSampleMode)) * 31;
        return result + Integer.hashCode(this.qualityDropFrameThreshold);
    }

    @Override
    public final String toString() {
        // Prints the QualityProfile prefix shared with ParticleQualityProfile and
        // RenderQualityProfile2.
        return "QualityProfile(waveSpeed=" + this.waveSpeed + ", activeDamping=" + this.activeDamping + ", settlingDamping=" + this.settlingDamping + ", idleDamping=" + this.idleDamping + ", boundaryAbsorptionWidth=" + this.boundaryAbsorptionWidth + ", normalSampleMode=" + this.normalSampleMode + ", qualityDropFrameThreshold=" + this.qualityDropFrameThreshold + ")";
    }
}
