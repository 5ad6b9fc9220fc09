/*
 * Immutable input event that carries only the time it happened; two instances are equal exactly
 * when their eventTimeMillis values match, and hashCode passes that long through Long.hashCode to
 * stay consistent with equals.
 */
package app.fluid;

public final class CancelAll extends InputEvent {
    public final long eventTimeMillis;

    public CancelAll(long eventTimeMillis) {
        this.eventTimeMillis = eventTimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof CancelAll) && this.eventTimeMillis == ((CancelAll) obj).eventTimeMillis);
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
