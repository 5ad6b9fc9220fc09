/*
 * Immutable FluidEvent that DarkSceneState.onPointerUp enqueues only when the lifted id was still
 * in its active-pointer map. It is stamped with the clock value read at that call.
 */
package app.fluid;

public final class PointerUpEvent extends FluidEvent {
    public final int pointerId;
    public final long eventTimeMillis;
    public PointerUpEvent(int pointerId, long eventTimeMillis) {
        this.pointerId = pointerId;
        this.eventTimeMillis = eventTimeMillis;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PointerUpEvent)) return false;
        PointerUpEvent that = (PointerUpEvent) other;
        if (this.pointerId != that.pointerId) return false;
        return this.eventTimeMillis == that.eventTimeMillis;
    }
    @Override
    public final int hashCode() {
        return Long.hashCode(this.eventTimeMillis) + (Integer.hashCode(this.pointerId) * 31);
    }
    @Override
    public final String toString() {
        // Prints the same text as PointerUpAction and PointerUpRequest, so logs show the id and
        // time but not which class it is.
        return "PointerUp(pointerId=" + this.pointerId + ", eventTimeMillis=" + this.eventTimeMillis + ")";
    }
}
