/*
 * Immutable RGBA colour for fluid ink with value equality over its four float channels; no range
 * is enforced, so values outside 0..1 are stored as given.
 */
package app.fluid;


public final class FluidInkColor {
    public final float alpha;
    public final float blue;
    public final float green;
    public final float red;

    /**
     * Arguments run red, green, blue, alpha even though the fields are declared alpha first; the
     * hash likewise starts from red and adds alpha last.
     */
    public FluidInkColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FluidInkColor)) {
            return false;
        }
        FluidInkColor fluidInkColor = (FluidInkColor) obj;
        return Float.compare(this.red, fluidInkColor.red) == 0 && Float.compare(this.green, fluidInkColor.green) == 0 && Float.compare(this.blue, fluidInkColor.blue) == 0 && Float.compare(this.alpha, fluidInkColor.alpha) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.alpha) + ((Float.hashCode(this.red) * 31 + Float.hashCode(this.green)) * 31 + Float.hashCode(this.blue)) * 31;
    }

    @Override
    public final String toString() {
        return "FluidInkColor(red=" + this.red + ", green=" + this.green + ", blue=" + this.blue + ", alpha=" + this.alpha + ")";
    }
}
