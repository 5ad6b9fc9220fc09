/*
 * An immutable grid coordinate with value equality, used as the position of a kana row on the key
 * grid.
 */
package app.ime.kana;

public final class KeyPos {

    public final int x;

    public final int y;

    public KeyPos(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyPos)) {
            return false;
        }
        KeyPos keyPos = (KeyPos) obj;
        return this.x == keyPos.x && this.y == keyPos.y;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so this is 31 * x + y; for example, (1, 2)
        // hashes to 33.
        return Integer.hashCode(this.y) + (Integer.hashCode(this.x) * 31);
    }

    @Override
    public final String toString() {
        return "KeyPos(x=" + this.x + ", y=" + this.y + ")";
    }
}
