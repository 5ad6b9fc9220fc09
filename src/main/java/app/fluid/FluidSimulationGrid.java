/*
 * Immutable width-by-height pair with value equality, so two grids of the same size compare equal
 * and hash alike.
 */
package app.fluid;

public final class FluidSimulationGrid {
    public final int width;
    public final int height;

    public FluidSimulationGrid(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FluidSimulationGrid)) return false;
        FluidSimulationGrid grid = (FluidSimulationGrid) obj;
        return width == grid.width && height == grid.height;
    }

    public final int hashCode() {
        // Order matters here: a grid 3 wide and 4 high hashes to 3*31+4 = 97, while 4 by 3 gives
        // 127.
        return Integer.hashCode(height) + (Integer.hashCode(width) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("FluidSimulationGrid(width=");
        builder.append(width);
        builder.append(", height=");
        builder.append(height);
        builder.append(")");
        return builder.toString();
    }
}
