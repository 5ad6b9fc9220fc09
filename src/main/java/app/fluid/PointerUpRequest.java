/*
 * Immutable StrokeEvent pairing a lifted pointer id with its time. As a final class checked by
 * instanceof, it never equals a PointerUpEvent or PointerUpAction with the same values.
 */
package app.fluid;

public final class PointerUpRequest extends StrokeEvent {
    public final int pointerId;
    public final long eventTimeMillis;
    public PointerUpRequest(int pointerId, long eventTimeMillis) {
        this.pointerId = pointerId;
        this.eventTimeMillis = eventTimeMillis;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointerUpRequest)) return false;
        PointerUpRequest that = (PointerUpRequest) other;
        if (this.pointerId != that.pointerId) return false;
        return this.eventTimeMillis == that.eventTimeMillis;
    }
    @Override
    public final int hashCode() {
        // Example: pointer 2 lifted at 1000 ms hashes to 2*31 + 1000 = 1062.
        return Long.hashCode(this.eventTimeMillis) + (Integer.hashCode(this.pointerId) * 31);
    }
    @Override
    public final String toString() {
        return "PointerUp(pointerId=" + this.pointerId + ", eventTimeMillis=" + this.eventTimeMillis + ")";
    }
}
