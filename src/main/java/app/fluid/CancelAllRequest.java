/*
 * Timestamp-only StrokeEvent. Because equals needs the same class, it never equals a
 * CancelAllEvent or CancelAllAction that holds the same time.
 */
package app.fluid;

public final class CancelAllRequest extends StrokeEvent {
    public final long eventTimeMillis;
    public CancelAllRequest(long eventTimeMillis) {
        this.eventTimeMillis = eventTimeMillis;
    }
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CancelAllRequest)) return false;
        // Times are compared as plain longs with no tolerance, so 1000 and 1001 are unequal.
        return this.eventTimeMillis == ((CancelAllRequest) other).eventTimeMillis;
    }
    @Override
    public final int hashCode() {
        return Long.hashCode(this.eventTimeMillis);
    }
    @Override
    public final String toString() {
        return "CancelAll(eventTimeMillis=" + this.eventTimeMillis + ")";
    }
}
