/*
 * Timestamp-only FluidEvent that DarkSceneState.reset enqueues right after clearing its pointer
 * map, so the queue learns that every pointer was lifted at once.
 */
package app.fluid;

public final class CancelAllEvent extends FluidEvent {
    public final long eventTimeMillis;
    public CancelAllEvent(long eventTimeMillis) {
        this.eventTimeMillis = eventTimeMillis;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CancelAllEvent)) return false;
        CancelAllEvent that = (CancelAllEvent) other;
        return this.eventTimeMillis == that.eventTimeMillis;
    }
    @Override
    public final int hashCode() {
        return Long.hashCode(this.eventTimeMillis);
    }
    @Override
    public final String toString() {
        // The text matches CancelAllAction and CancelAllRequest, so only the class, not this
        // string, tells them apart.
        return "CancelAll(eventTimeMillis=" + this.eventTimeMillis + ")";
    }
}
