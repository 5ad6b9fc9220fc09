/*
 * Immutable red, green, blue and alpha float colour, compared by value. Components are stored as
 * given, with no clamp to 0 to 1.
 */
package app.fluid;


public final class SprayPaintColor {
    public final float red;
    public final float green;
    public final float blue;
    public final float alpha;

    public SprayPaintColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SprayPaintColor)) return false;
        SprayPaintColor color = (SprayPaintColor) obj;
        // Float.compare makes 0.0f and -0.0f different, so (-0, 0, 0, 1) is not equal to (0, 0, 0,
        // 1), while NaN components do match.
        if (Float.compare(red, color.red) != 0) return false;
        if (Float.compare(green, color.green) != 0) return false;
        if (Float.compare(blue, color.blue) != 0) return false;
        return Float.compare(alpha, color.alpha) == 0;
    }

    public final int hashCode() {
        // Float.hashCode(0f) is 0, so fully transparent black (0, 0, 0, 0) hashes to 0.
        int result = Float.hashCode(red) * 31;
        result = (result + Float.hashCode(green)) * 31;
        result = (result + Float.hashCode(blue)) * 31;
        return result + Float.hashCode(alpha);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SprayPaintColor(red=");
        builder.append(red);
        builder.append(", green=");
        builder.append(green);
        builder.append(", blue=");
        builder.append(blue);
        builder.append(", alpha=");
        builder.append(alpha);
        builder.append(")");
        return builder.toString();
    }
}
