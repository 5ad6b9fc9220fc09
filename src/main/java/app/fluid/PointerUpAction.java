/*
 * Immutable PointerEvent recording that one pointer id was lifted at a given time. Equality needs
 * both the id and the time to match.
 */
package app.fluid;

public final class PointerUpAction extends PointerEvent {
    public final int pointerId;
    public final long eventTimeMillis;
    public PointerUpAction(int pointerId, long eventTimeMillis) {
        this.pointerId = pointerId;
        this.eventTimeMillis = eventTimeMillis;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointerUpAction)) return false;
        PointerUpAction that = (PointerUpAction) other;
        if (this.pointerId != that.pointerId) return false;
        return this.eventTimeMillis == that.eventTimeMillis;
    }
    @Override
    public final int hashCode() {
        // pointerId is weighted by 31 and the time is added, so pointer 0 at 31 ms and pointer 1
        // at 0 ms both hash to 31.
        return Long.hashCode(this.eventTimeMillis) + (Integer.hashCode(this.pointerId) * 31);
    }
    @Override
    public final String toString() {
        return "PointerUp(pointerId=" + this.pointerId + ", eventTimeMillis=" + this.eventTimeMillis + ")";
    }
}
