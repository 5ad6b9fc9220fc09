/*
 * Immutable InputEvent2 carrying a pointer id and a timestamp. Two instances are equal only when
 * both values match.
 */
package app.fluid;

public final class PointerUpEvent2 extends InputEvent2 {

    public final int pointerId;

    public final long eventTimeMs;

    public PointerUpEvent2(int pointerId, long eventTimeMs) {
        this.pointerId = pointerId;
        this.eventTimeMs = eventTimeMs;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PointerUpEvent2)) {
            return false;
        } else {
            PointerUpEvent2 other = (PointerUpEvent2) o;
            if (this.pointerId != other.pointerId) {
                return false;
            } else {
                return this.eventTimeMs == other.eventTimeMs;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: pointerId 2 at time 100 hashes to 2*31+100 = 162, because Long.hashCode of a
        // non-negative value below 2^31 is the value itself.
        return Integer.hashCode(this.pointerId) * 31 + Long.hashCode(this.eventTimeMs);
    }

    @Override
    public final String toString() {
        return "PointerUp(pointerId=" + this.pointerId + ", eventTimeMs=" + this.eventTimeMs + ")";
    }
}
