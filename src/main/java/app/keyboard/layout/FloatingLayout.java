/*
 * Immutable pair of a height in dp and a width percent, with field-wise equals, hashCode and
 * toString, plus a copy that replaces fields selectively.
 */
package app.keyboard.layout;

public final class FloatingLayout implements LayoutSpec {
    public final int heightDp;
    public final int widthPercent;

    public FloatingLayout(int heightDp, int widthPercent) {
        this.heightDp = heightDp;
        this.widthPercent = widthPercent;
    }

    // Each bit set in mask keeps the source layout's value instead of the matching argument.
    public static FloatingLayout copy(FloatingLayout floatingLayout, int heightDp, int widthPercent, int mask) {
        // Example: source (300, 80), arguments (250, 90) and mask 1 give (300, 90). Mask 0 takes
        // both arguments, and mask 3 copies the source.
        int newHeightDp = (mask & 1) != 0 ? floatingLayout.heightDp : heightDp;
        int newWidthPercent = (mask & 2) != 0 ? floatingLayout.widthPercent : widthPercent;
        return new FloatingLayout(newHeightDp, newWidthPercent);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FloatingLayout)) {
            return false;
        }
        FloatingLayout floatingLayout = (FloatingLayout) obj;
        return this.heightDp == floatingLayout.heightDp && this.widthPercent == floatingLayout.widthPercent;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so (300, 80) hashes to 300 * 31 + 80 = 9380,
        // and equal layouts always hash alike.
        int result = Integer.hashCode(this.heightDp) * 31;
        return Integer.hashCode(this.widthPercent) + result;
    }

    @Override
    public final String toString() {
        return "Floating(heightDp=" + this.heightDp + ", widthPercent=" + this.widthPercent + ")";
    }
}
