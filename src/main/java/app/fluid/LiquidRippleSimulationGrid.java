/*
 * Immutable width and height pair for a liquid ripple grid, compared and hashed as a value;
 * neither dimension is range-checked.
 */
package app.fluid;

public final class LiquidRippleSimulationGrid {
    public final int width;
    public final int height;

    public LiquidRippleSimulationGrid(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiquidRippleSimulationGrid)) {
            return false;
        }
        LiquidRippleSimulationGrid liquidRippleSimulationGrid = (LiquidRippleSimulationGrid) obj;
        return this.width == liquidRippleSimulationGrid.width && this.height == liquidRippleSimulationGrid.height;
    }

    @Override
    public final int hashCode() {
        // The hash is height plus width times 31, so a 4 by 3 grid gives 127; 1 by 31 and 2 by 0
        // both give 62, and equals still tells them apart.
        return Integer.hashCode(this.height) + ((Integer.hashCode(this.width) + 0) * 31);
    }

    @Override
    public final String toString() {
        return "LiquidRippleSimulationGrid(width=" + this.width + ", height=" + this.height + ")";
    }
}
