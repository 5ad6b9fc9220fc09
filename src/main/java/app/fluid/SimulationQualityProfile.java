/*
 * Immutable set of solver tuning: pressure iteration bounds, a frame threshold, vorticity for
 * three phases, diffusion iterations and viscosity, two dissipation factors and a drift value. It
 * holds data only, with value equality, a matching hashCode and a labelled string, and it runs no
 * simulation itself.
 */
package app.fluid;


public final class SimulationQualityProfile {
    /**
     * Nothing here checks that minPressureIterations is at most maxPressureIterations or that the
     * counts are positive; any pair is stored as given.
     */
    public final int maxPressureIterations;
    public final int minPressureIterations;
    public final int qualityDropFrameThreshold;
    /**
     * Holds three vorticity values, one each for the phases named active, settling and idle; this
     * class does not choose between them.
     */
    public final float vorticityActive;
    public final float vorticitySettling;
    public final float vorticityIdle;
    public final int velocityDiffusionIterations;
    public final float velocityViscosity;
    public final float velocityDissipation;
    public final float dyeDissipation;
    public final float waterDrift;

    /**
     * Takes eleven positional arguments, mixing ints and floats, in field order. Swapping two
     * floats, such as the two dissipation values, still compiles.
     */
    public SimulationQualityProfile(int maxPressureIterations, int minPressureIterations,
            int qualityDropFrameThreshold, float vorticityActive, float vorticitySettling, float vorticityIdle,
            int velocityDiffusionIterations, float velocityViscosity, float velocityDissipation, float dyeDissipation,
            float waterDrift) {
        this.maxPressureIterations = maxPressureIterations;
        this.minPressureIterations = minPressureIterations;
        this.qualityDropFrameThreshold = qualityDropFrameThreshold;
        this.vorticityActive = vorticityActive;
        this.vorticitySettling = vorticitySettling;
        this.vorticityIdle = vorticityIdle;
        this.velocityDiffusionIterations = velocityDiffusionIterations;
        this.velocityViscosity = velocityViscosity;
        this.velocityDissipation = velocityDissipation;
        this.dyeDissipation = dyeDissipation;
        this.waterDrift = waterDrift;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SimulationQualityProfile)) return false;
        SimulationQualityProfile profile = (SimulationQualityProfile) obj;
        // Ints compare with != and floats with Float.compare, so NaN counts as equal to NaN and
        // 0.0f as unequal to -0.0f.
        if (maxPressureIterations != profile.maxPressureIterations
                || minPressureIterations != profile.minPressureIterations
                || qualityDropFrameThreshold != profile.qualityDropFrameThreshold
                || Float.compare(vorticityActive, profile.vorticityActive) != 0
                || Float.compare(vorticitySettling, profile.vorticitySettling) != 0
                || Float.compare(vorticityIdle, profile.vorticityIdle) != 0
                || velocityDiffusionIterations != profile.velocityDiffusionIterations
                || Float.compare(velocityViscosity, profile.velocityViscosity) != 0
                || Float.compare(velocityDissipation, profile.velocityDissipation) != 0
                || Float.compare(dyeDissipation, profile.dyeDissipation) != 0
                || Float.compare(waterDrift, profile.waterDrift) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds all eleven fields in declaration order with 31 as the multiplier. Float.hashCode
        // uses the same bit patterns Float.compare relies on, so equal profiles hash alike. A
        // field added to equals belongs here too.
        int result = Integer.hashCode(maxPressureIterations) * 31;
        result = (result + Integer.hashCode(minPressureIterations)) * 31;
        result = (result + Integer.hashCode(qualityDropFrameThreshold)) * 31;
        result = (result + Float.hashCode(vorticityActive)) * 31;
        result = (result + Float.hashCode(vorticitySettling)) * 31;
        result = (result + Float.hashCode(vorticityIdle)) * 31;
        result = (result + Integer.hashCode(velocityDiffusionIterations)) * 31;
        result = (result + Float.hashCode(velocityViscosity)) * 31;
        result = (result + Float.hashCode(velocityDissipation)) * 31;
        result = (result + Float.hashCode(dyeDissipation)) * 31;
        return result + Float.hashCode(waterDrift);
    }

    public final String toString() {
        // RenderQualityProfile uses the same "QualityProfile(" label; the first field name,
        // maxPressureIterations here, tells the two apart in logs.
        StringBuilder builder = new StringBuilder("QualityProfile(maxPressureIterations=");
        builder.append(maxPressureIterations);
        builder.append(", minPressureIterations=");
        builder.append(minPressureIterations);
        builder.append(", qualityDropFrameThreshold=");
        builder.append(qualityDropFrameThreshold);
        builder.append(", vorticityActive=");
        builder.append(vorticityActive);
        builder.append(", vorticitySettling=");
        builder.append(vorticitySettling);
        builder.append(", vorticityIdle=");
        builder.append(vorticityIdle);
        builder.append(", velocityDiffusionIterations=");
        builder.append(velocityDiffusionIterations);
        builder.append(", velocityViscosity=");
        builder.append(velocityViscosity);
        builder.append(", velocityDissipation=");
        builder.append(velocityDissipation);
        builder.append(", dyeDissipation=");
        builder.append(dyeDissipation);
        builder.append(", waterDrift=");
        builder.append(waterDrift);
        builder.append(")");
        return builder.toString();
    }
}
