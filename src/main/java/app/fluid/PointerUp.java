/*
 * Immutable input event recording that a given pointer was lifted and when; equality and hashing
 * cover both the pointer id and the time.
 */
package app.fluid;

public final class PointerUp extends InputEvent {
    public final int pointerId;
    public final long eventTimeMillis;

    public PointerUp(int pointerId, long eventTimeMillis) {
        this.pointerId = pointerId;
        this.eventTimeMillis = eventTimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PointerUp)) {
            return false;
        }
        PointerUp pointerUp = (PointerUp) obj;
        return this.pointerId == pointerUp.pointerId && this.eventTimeMillis == pointerUp.eventTimeMillis;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode folds the time's high and low words with XOR before pointerId times 31 is
        // added, so id 1 at time 100 gives 131.
        return Long.hashCode(this.eventTimeMillis) + (Integer.hashCode(this.pointerId) * 31);
    }

    @Override
    public final String toString() {
        return "PointerUp(pointerId=" + this.pointerId + ", eventTimeMillis=" + this.eventTimeMillis + ")";
    }
}
