/*
 * Immutable value holding a touch position, its age in seconds and its strength, with value
 * equality over all four floats.
 */
package app.fluid;


public final class CinematicWaveTouchSnapshot {
    public final float x;
    public final float y;
    public final float ageSeconds;
    public final float strength;

    public CinematicWaveTouchSnapshot(float x, float y, float ageSeconds, float strength) {
        this.x = x;
        this.y = y;
        this.ageSeconds = ageSeconds;
        this.strength = strength;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CinematicWaveTouchSnapshot)) {
            return false;
        }
        CinematicWaveTouchSnapshot cinematicWaveTouchSnapshot = (CinematicWaveTouchSnapshot) obj;
        // Float.compare keeps NaN equal to NaN and 0.0f apart from -0.0f, the same rules
        // Float.hashCode follows, so equals and hashCode stay consistent.
        return Float.compare(this.x, cinematicWaveTouchSnapshot.x) == 0 && Float.compare(this.y, cinematicWaveTouchSnapshot.y) == 0 && Float.compare(this.ageSeconds, cinematicWaveTouchSnapshot.ageSeconds) == 0 && Float.compare(this.strength, cinematicWaveTouchSnapshot.strength) == 0;
    }

    @Override
    public final int hashCode() {
        // Fold order: x times 31 plus y, that total times 31 plus ageSeconds, and that total times
        // 31 plus strength.
        return Float.hashCode(this.strength) + ((Float.hashCode(this.x) * 31 + Float.hashCode(this.y)) * 31 + Float.hashCode(this.ageSeconds)) * 31;
    }

    @Override
    public final String toString() {
        return "CinematicWaveTouchSnapshot(x=" + this.x + ", y=" + this.y + ", ageSeconds=" + this.ageSeconds + ", strength=" + this.strength + ")";
    }
}
