/*
 * Describes a texture storage format as three integer enum values, a signed-field flag and a
 * display label. Three shared constants are labelled R16F, RGBA16F and RGBA8 encoded. equals
 * compares all five fields including the label, so two formats with identical enum values but
 * different labels are unequal.
 */
package app.fluid;


public final class RenderTargetFormat2 {

    // OpenGL ES enum values: internal format, pixel format, component type
    public static final RenderTargetFormat2 R16F = new RenderTargetFormat2(33325, 6403, 5131, false, "R16F");

    /**
     * RGBA16F shares its type value with R16F and its format value with RGBA8_ENCODED, so the
     * constants differ from each other in the remaining fields. Only RGBA8_ENCODED sets
     * encodesSignedFields.
     */
    public static final RenderTargetFormat2 RGBA16F = new RenderTargetFormat2(34842, 6408, 5131, false, "RGBA16F");

    public static final RenderTargetFormat2 RGBA8_ENCODED = new RenderTargetFormat2(32856, 6408, 5121, true, "RGBA8 encoded");

    public final int internalFormat;

    public final int format;

    public final int type;

    public final boolean encodesSignedFields;

    public final String label;

    public RenderTargetFormat2(int internalFormat, int format, int type, boolean encodesSignedFields, String label) {
        this.internalFormat = internalFormat;
        this.format = format;
        this.type = type;
        this.encodesSignedFields = encodesSignedFields;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RenderTargetFormat2)) {
            return false;
        } else {
            RenderTargetFormat2 other = (RenderTargetFormat2) o;
            if (this.internalFormat != other.internalFormat) {
                return false;
            } else if (this.format != other.format) {
                return false;
            } else if (this.type != other.type) {
                return false;
            } else if (this.encodesSignedFields != other.encodesSignedFields) {
                return false;
            } else {
                // The label is dereferenced without a check. A format built with a null label
                // throws NullPointerException from hashCode, and from equals once the other four
                // fields match.
                return this.label.equals(other.label);
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.internalFormat);
        result = (result * 31 + Integer.hashCode(this.format)) * 31;
        result = (result + Integer.hashCode(this.type)) * 31;
        result = result + (this.encodesSignedFields ? 1 : 0);
        return result * 31 + this.label.hashCode();
    }

    @Override
    public final String toString() {
        return "LiquidRippleRenderTargetFormat(internalFormat=" + this.internalFormat + ", format=" + this.format + ", type=" + this.type + ", encodesSignedFields=" + this.encodesSignedFields + ", label=" + this.label + ")";
    }
}
