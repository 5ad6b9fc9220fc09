/*
 * Immutable pairing of a texture internal format and a pixel type with a flag. Two shared presets
 * are offered, and the flag is true only for the 8-bit one.
 */
package app.fluid;


public final class RenderTargetFormat {
    // GL_RGBA16F with GL_HALF_FLOAT
    public static final RenderTargetFormat rgba16fFormat = new RenderTargetFormat(34842, 5131, false);
    // GL_RGBA8 with GL_UNSIGNED_BYTE
    public static final RenderTargetFormat rgba8Format = new RenderTargetFormat(32856, 5121, true);
    public final int internalFormat;
    public final int type;
    /**
     * The flag is part of equals and hashCode, so two formats with the same GL pair but different
     * flags are not equal.
     */
    public final boolean encodesSignedFields;

    public RenderTargetFormat(int internalFormat, int type, boolean encodesSignedFields) {
        this.internalFormat = internalFormat;
        this.type = type;
        this.encodesSignedFields = encodesSignedFields;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RenderTargetFormat)) return false;
        RenderTargetFormat format = (RenderTargetFormat) obj;
        return internalFormat == format.internalFormat
                && type == format.type
                && encodesSignedFields == format.encodesSignedFields;
    }

    public final int hashCode() {
        int result = Integer.hashCode(internalFormat) * 31;
        result = (result + Integer.hashCode(type)) * 31;
        // For rgba8Format this gives (32856*31 + 5121)*31 + 1 = 31733368; the rgba16f preset adds
        // 0 for its false flag.
        return result + (encodesSignedFields ? 1 : 0);
    }

    public final String toString() {
        // The label reads FluidRenderTargetFormat rather than the class name.
        StringBuilder builder = new StringBuilder("FluidRenderTargetFormat(internalFormat=");
        builder.append(internalFormat);
        builder.append(", type=");
        builder.append(type);
        builder.append(", encodesSignedFields=");
        builder.append(encodesSignedFields);
        builder.append(")");
        return builder.toString();
    }
}
