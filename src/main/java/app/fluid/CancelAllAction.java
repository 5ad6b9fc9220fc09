/*
 * Immutable PointerEvent that carries only a timestamp. Two instances are equal exactly when their
 * eventTimeMillis values match.
 */
package app.fluid;

public final class CancelAllAction extends PointerEvent {
    public final long eventTimeMillis;
    public CancelAllAction(long eventTimeMillis) {
        this.eventTimeMillis = eventTimeMillis;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CancelAllAction)) return false;
        CancelAllAction that = (CancelAllAction) other;
        return this.eventTimeMillis == that.eventTimeMillis;
    }
    @Override
    public final int hashCode() {
        // For times below 2^31 ms, Long.hashCode returns the value itself, so an event at 5000 ms
        // hashes to 5000.
        return Long.hashCode(this.eventTimeMillis);
    }
    @Override
    public final String toString() {
        return "CancelAll(eventTimeMillis=" + this.eventTimeMillis + ")";
    }
}
