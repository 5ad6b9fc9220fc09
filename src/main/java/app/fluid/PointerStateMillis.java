/*
 * Mutable last-position record and the value type of PaletteHolder's entries map. All three fields
 * start at zero. equals and hashCode follow their current values, and the instanceof check means
 * it never equals a PointerState3, even one with identical numbers.
 */
package app.fluid;


public final class PointerStateMillis {

    public float lastX;

    public float lastY;

    public long lastEventTimeMillis;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PointerStateMillis)) {
            return false;
        } else {
            PointerStateMillis other = (PointerStateMillis) o;
            if (Float.compare(this.lastX, other.lastX) != 0) {
                return false;
            } else if (Float.compare(this.lastY, other.lastY) != 0) {
                return false;
            } else {
                return this.lastEventTimeMillis == other.lastEventTimeMillis;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = Float.hashCode(this.lastX);
        result = (result * 31 + Float.hashCode(this.lastY)) * 31;
        return result + Long.hashCode(this.lastEventTimeMillis);
    }

    @Override
    public final String toString() {
        // Prints the same PointerState prefix as PointerState3, so only the lastEventTimeMillis
        // label tells them apart.
        return "PointerState(lastX=" + this.lastX + ", lastY=" + this.lastY + ", lastEventTimeMillis=" + this.lastEventTimeMillis + ")";
    }
}
