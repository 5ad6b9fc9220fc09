/*
 * Immutable record of a texture id, a framebuffer id and a pixel size, like RenderTarget, plus a
 * signedField flag. The flag takes part in equality, so the same ids and size with different flags
 * are unequal.
 */
package app.fluid;


public final class SignedRenderTarget {
    public final int texture;
    public final int framebuffer;
    public final int width;
    public final int height;
    public final boolean signedField;

    public SignedRenderTarget(int texture, int framebuffer, int width, int height, boolean signedField) {
        this.texture = texture;
        this.framebuffer = framebuffer;
        this.width = width;
        this.height = height;
        this.signedField = signedField;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SignedRenderTarget)) return false;
        SignedRenderTarget target = (SignedRenderTarget) obj;
        return texture == target.texture
                && framebuffer == target.framebuffer
                && width == target.width
                && height == target.height
                && signedField == target.signedField;
    }

    public final int hashCode() {
        int result = Integer.hashCode(texture) * 31;
        result = (result + Integer.hashCode(framebuffer)) * 31;
        result = (result + Integer.hashCode(width)) * 31;
        result = (result + Integer.hashCode(height)) * 31;
        // After the four ints are folded with 31, the flag adds 1 when true: (1, 2, 3, 4, true)
        // gives 31810*31 + 1 = 986111, and the false case gives 986110.
        return result + (signedField ? 1 : 0);
    }

    public final String toString() {
        // Prints the same "RenderTarget(" label as RenderTarget, so only the trailing signedField
        // entry marks a log line as this type.
        StringBuilder builder = new StringBuilder("RenderTarget(texture=");
        builder.append(texture);
        builder.append(", framebuffer=");
        builder.append(framebuffer);
        builder.append(", width=");
        builder.append(width);
        builder.append(", height=");
        builder.append(height);
        builder.append(", signedField=");
        builder.append(signedField);
        builder.append(")");
        return builder.toString();
    }
}
