/*
 * Holds the same four ints as RenderTarget2 but is a separate type, so an instance never equals a
 * RenderTarget2 with the same values. Its hashCode and toString append a constant signed flag that
 * is not stored as a field.
 */
package app.fluid;


public final class SignedRenderTarget2 {

    public final int texture;

    public final int framebuffer;

    public final int width;

    public final int height;

    public SignedRenderTarget2(int texture, int framebuffer, int width, int height) {
        this.texture = texture;
        this.framebuffer = framebuffer;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SignedRenderTarget2)) {
            return false;
        } else {
            SignedRenderTarget2 other = (SignedRenderTarget2) o;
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
        int result = Integer.hashCode(this.texture);
        result = (result * 31 + Integer.hashCode(this.framebuffer)) * 31;
        result = (result + Integer.hashCode(this.width)) * 31;
        result = Integer.hashCode(this.height) + result;
        // After the usual four-field chain, it multiplies by 31 and adds 1, the hash a true
        // boolean would add. For example, texture 1, framebuffer 2, width 3 and height 4 give
        // 31810*31+1 = 986111.
        return result * 31 + 1;
    }

    @Override
    public final String toString() {
        return "RenderTarget(texture=" + this.texture + ", framebuffer=" + this.framebuffer + ", width=" + this.width + ", height=" + this.height + ", signedField=true)";
    }
}
