/*
 * Immutable InputEvent2 whose only payload is one timestamp; equals, hashCode and toString all
 * read that field, so two instances with the same time are interchangeable.
 */
package app.fluid;

public final class CancelAllEvent2 extends InputEvent2 {

    public final long eventTimeMs;

    public CancelAllEvent2(long eventTimeMs) {
        this.eventTimeMs = eventTimeMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof CancelAllEvent2)) {
            return false;
        } else {
            CancelAllEvent2 other = (CancelAllEvent2) o;
            return this.eventTimeMs == other.eventTimeMs;
        }
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits, so a time of 1000 hashes to 1000.
        return Long.hashCode(this.eventTimeMs);
    }

    @Override
    public final String toString() {
        return "CancelAll(eventTimeMs=" + this.eventTimeMs + ")";
    }
}
