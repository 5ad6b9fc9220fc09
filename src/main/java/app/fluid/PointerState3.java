/*
 * Mutable record of a pointer's last x, y and event time. With no constructor, all three start at
 * zero. equals and hashCode read the current values, so an instance changed while it is a HashMap
 * key or HashSet member can no longer be found there.
 */
package app.fluid;


public final class PointerState3 {

    public float lastX;

    public float lastY;

    public long lastEventTimeMs;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PointerState3)) {
            return false;
        } else {
            PointerState3 other = (PointerState3) o;
            if (Float.compare(this.lastX, other.lastX) != 0) {
                return false;
            } else if (Float.compare(this.lastY, other.lastY) != 0) {
                return false;
            } else {
                return this.lastEventTimeMs == other.lastEventTimeMs;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.lastX);
        result = (result * 31 + Float.hashCode(this.lastY)) * 31;
        return result + Long.hashCode(this.lastEventTimeMs);
    }

    @Override
    public final String toString() {
        return "PointerState(lastX=" + this.lastX + ", lastY=" + this.lastY + ", lastEventTimeMs=" + this.lastEventTimeMs + ")";
    }
}
