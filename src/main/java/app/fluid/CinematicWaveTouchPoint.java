/*
 * Immutable record of one pointer's touch: its id, position, when it began and when it was last
 * updated, pressure and strength. Equality covers all seven fields, so a point that moves or is
 * stamped with a new time becomes a different value.
 */
package app.fluid;


public final class CinematicWaveTouchPoint {
    public final int pointerId;
    public final float x;
    public final float y;
    public final long startTimeMs;
    public final long lastUpdateTimeMs;
    public final float pressure;
    public final float strength;

    public CinematicWaveTouchPoint(int pointerId, float x, float y, long startTimeMs, long lastUpdateTimeMs, float pressure, float strength) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.startTimeMs = startTimeMs;
        this.lastUpdateTimeMs = lastUpdateTimeMs;
        this.pressure = pressure;
        this.strength = strength;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CinematicWaveTouchPoint)) {
            return false;
        }
        CinematicWaveTouchPoint touchPoint = (CinematicWaveTouchPoint) obj;
        // Both timestamps take part, so two readings at the same spot but with different update
        // times are unequal; floats use Float.compare to agree with Float.hashCode.
        return this.pointerId == touchPoint.pointerId && Float.compare(this.x, touchPoint.x) == 0 && Float.compare(this.y, touchPoint.y) == 0 && this.startTimeMs == touchPoint.startTimeMs && this.lastUpdateTimeMs == touchPoint.lastUpdateTimeMs && Float.compare(this.pressure, touchPoint.pressure) == 0 && Float.compare(this.strength, touchPoint.strength) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, and strength is added
        // last without a further multiply.
        return Float.hashCode(this.strength) + (((((Integer.hashCode(this.pointerId) * 31 + Float.hashCode(this.x)) * 31 + Float.hashCode(this.y)) * 31 + Long.hashCode(this.startTimeMs)) * 31 + Long.hashCode(this.lastUpdateTimeMs)) * 31 + Float.hashCode(this.pressure)) * 31;
    }

    @Override
    public final String toString() {
        return "CinematicWaveTouchPoint(pointerId=" + this.pointerId + ", x=" + this.x + ", y=" + this.y + ", startTimeMs=" + this.startTimeMs + ", lastUpdateTimeMs=" + this.lastUpdateTimeMs + ", pressure=" + this.pressure + ", strength=" + this.strength + ")";
    }
}
