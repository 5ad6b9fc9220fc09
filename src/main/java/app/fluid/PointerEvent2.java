/*
 * Immutable InputEvent2 carrying a pointer id, a position, a pressure, a TrackDirection kind and a
 * timestamp. equals and hashCode use all six fields, with floats compared through Float.compare so
 * NaN coordinates still equal themselves.
 */
package app.fluid;


public final class PointerEvent2 extends InputEvent2 {

    public final int pointerId;

    public final float x;

    public final float y;

    public final float pressure;

    /**
     * The constructor does not check this for null. hashCode calls kind.hashCode(), so a null kind
     * makes hashCode throw NullPointerException, while equals compares it by identity and toString
     * prints null.
     */
    public final TrackDirection kind;

    public final long eventTimeMs;

    public PointerEvent2(int pointerId, float x, float y, float pressure, TrackDirection kind, long eventTimeMs) {
        this.pointerId = pointerId;
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.kind = kind;
        this.eventTimeMs = eventTimeMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PointerEvent2)) {
            return false;
        } else {
            PointerEvent2 other = (PointerEvent2) o;
            if (this.pointerId != other.pointerId) {
                return false;
            } else if (Float.compare(this.x, other.x) != 0) {
                return false;
            } else if (Float.compare(this.y, other.y) != 0) {
                return false;
            } else if (Float.compare(this.pressure, other.pressure) != 0) {
                return false;
            } else if (this.kind != other.kind) {
                return false;
            } else {
                return this.eventTimeMs == other.eventTimeMs;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: pointerId 1 with x, y and pressure all 0.0f, a kind hash of 0 and time 0 gives
        // 31^5 = 28629151.
        int result = Integer.hashCode(this.pointerId);
        result = (result * 31 + Float.hashCode(this.x)) * 31;
        result = (result + Float.hashCode(this.y)) * 31;
        result = (result + Float.hashCode(this.pressure)) * 31;
        return (result + this.kind.hashCode()) * 31
                + Long.hashCode(this.eventTimeMs);
    }

    @Override
    public final String toString() {
        return "Pointer(pointerId=" + this.pointerId + ", x=" + this.x + ", y=" + this.y + ", pressure=" + this.pressure + ", kind=" + this.kind + ", eventTimeMs=" + this.eventTimeMs + ")";
    }
}
