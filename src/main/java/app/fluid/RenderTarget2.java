/*
 * Immutable description of a render target as four ints: a texture handle, a framebuffer handle, a
 * width and a height. It compares by value, so separately built instances with the same handles
 * and size are equal. Nothing here creates or releases the objects the handles name.
 */
package app.fluid;


public final class RenderTarget2 {

    public final int texture;

    public final int framebuffer;

    public final int width;

    public final int height;

    public RenderTarget2(int texture, int framebuffer, int width, int height) {
        this.texture = texture;
        this.framebuffer = framebuffer;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof RenderTarget2)) {
            return false;
        } else {
            RenderTarget2 other = (RenderTarget2) o;
            if (this.texture != other.texture) {
                return false;
            } else if (this.framebuffer != other.framebuffer) {
                return false;
            } else if (this.width != other.width) {
                return false;
            } else {
                return this.height == other.height;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: texture 1, framebuffer 2, width 3 and height 4 give ((1*31+2)*31+3)*31+4 =
        // 31810.
        int result = Integer.hashCode(this.texture);
        result = (result * 31 + Integer.hashCode(this.framebuffer)) * 31;
        result = (result + Integer.hashCode(this.width)) * 31;
        return result + Integer.hashCode(this.height);
    }

    @Override
    public final String toString() {
        return "RenderTarget(texture=" + this.texture + ", framebuffer=" + this.framebuffer + ", width=" + this.width + ", height=" + this.height + ")";
    }
}
