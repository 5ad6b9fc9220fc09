/*
 * Immutable width and height pair for a spray paint grid with value equality; the dimensions are
 * not range-checked.
 */
package app.fluid;

public final class SprayPaintSimulationGrid {
    public final int width;
    public final int height;

    public SprayPaintSimulationGrid(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SprayPaintSimulationGrid)) {
            return false;
        }
        SprayPaintSimulationGrid sprayPaintSimulationGrid = (SprayPaintSimulationGrid) obj;
        return this.width == sprayPaintSimulationGrid.width && this.height == sprayPaintSimulationGrid.height;
    }

    @Override
    public final int hashCode() {
        // The hash is height plus width times 31, so a 10 by 5 grid hashes to 315; for large sizes
        // the sum wraps, which only changes how the hashes spread.
        return Integer.hashCode(this.height) + ((Integer.hashCode(this.width) + 0) * 31);
    }

    @Override
    public final String toString() {
        return "SprayPaintSimulationGrid(width=" + this.width + ", height=" + this.height + ")";
    }
}
