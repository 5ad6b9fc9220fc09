/*
 * Immutable record of a texture id, a framebuffer id and their size in pixels. It is compared by
 * value, so two records naming the same ids and size are equal.
 */
package app.fluid;


public final class RenderTarget {
    public final int texture;
    public final int framebuffer;
    public final int width;
    public final int height;

    public RenderTarget(int texture, int framebuffer, int width, int height) {
        this.texture = texture;
        this.framebuffer = framebuffer;
        this.width = width;
        this.height = height;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof RenderTarget)) return false;
        RenderTarget target = (RenderTarget) obj;
        return texture == target.texture
                && framebuffer == target.framebuffer
                && width == target.width
                && height == target.height;
    }

    public final int hashCode() {
        // Folds the four ints in order with 31: texture 1, framebuffer 2, width 3 and height 4
        // give ((1*31+2)*31+3)*31+4 = 31810.
        int result = Integer.hashCode(texture) * 31;
        result = (result + Integer.hashCode(framebuffer)) * 31;
        result = (result + Integer.hashCode(width)) * 31;
        return result + Integer.hashCode(height);
    }

    public final String toString() {
        // SignedRenderTarget prints the same "RenderTarget(" label, but its text adds a
        // signedField entry.
        StringBuilder builder = new StringBuilder("RenderTarget(texture=");
        builder.append(texture);
        builder.append(", framebuffer=");
        builder.append(framebuffer);
        builder.append(", width=");
        builder.append(width);
        builder.append(", height=");
        builder.append(height);
        builder.append(")");
        return builder.toString();
    }
}
