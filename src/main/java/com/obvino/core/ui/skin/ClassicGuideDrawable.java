/*
 * Draws a flick guide or preview capsule as a rounded path filled with a vertical two-colour
 * gradient and traced with a stroke. The popup direction chooses which corners are rounded, and
 * the selected flag chooses the colours. Opacity and the colour filter set on the drawable reach
 * both paints at draw time, and the path and gradient are rebuilt from the current bounds on every
 * draw.
 */
package com.obvino.core.ui.skin;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Hand-drawn, glossy guide capsule for the classic skin.
 *
 * <p>Each directional guide rounds a different pair of corners; the preview rounds all four.
 */
public final class ClassicGuideDrawable extends Drawable {
    private final PopupDirection direction;
    private final float density;
    private final boolean selected;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Alpha from setAlpha, 0 to 255, applied to both fill and outline on each draw.
     */
    private int opacity = 255;

    public ClassicGuideDrawable(PopupDirection direction, float density, boolean selected) {
        direction.getClass();
        this.direction = direction;
        this.density = density;
        this.selected = selected;
        outline.setStyle(Paint.Style.STROKE);
        // The stroke is one pixel per density unit but never thinner than one pixel.
        outline.setStrokeWidth(density < 1f ? 1f : density);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.getClass();
        // Nothing is drawn until the bounds have area.
        if (getBounds().isEmpty()) return;
        float radius = 5f * density;
        float[] corners;
        // Radii go as x,y pairs for top-left, top-right, bottom-right and bottom-left, so LEFT
        // rounds the two left corners, TOP the top two, RIGHT the two right and BOTTOM the bottom
        // two; at density 2 each rounded corner has a radius of 10 pixels.
        switch (direction) {
            case LEFT: {
                float r = radius;
                corners = new float[]{r, r, 0f, 0f, 0f, 0f, r, r};
                break;
            }
            case TOP: {
                float r = radius;
                corners = new float[]{r, r, r, r, 0f, 0f, 0f, 0f};
                break;
            }
            case RIGHT: {
                float r = radius;
                corners = new float[]{0f, 0f, r, r, r, r, 0f, 0f};
                break;
            }
            case BOTTOM: {
                float r = radius;
                corners = new float[]{0f, 0f, 0f, 0f, r, r, r, r};
                break;
            }
            case PREVIEW: {
                float r = radius;
                corners = new float[]{r, r, r, r, r, r, r, r};
                break;
            }
            default:
                // Any other direction gets square corners.
                corners = new float[8];
        }
        Path path = new Path();
        path.addRoundRect(new RectF(getBounds()), corners, Path.Direction.CW);

        fill.setStyle(Paint.Style.FILL);
        fill.setAlpha(opacity);
        // The gradient spans from the bounds' top to bottom, so it stretches with the capsule
        // height.
        fill.setShader(new LinearGradient(
                0f,
                getBounds().top,
                0f,
                getBounds().bottom,
                selected ? 0xFF69A9EA : 0xFFFDFDFE,
                selected ? 0xFF2165B0 : 0xFFB8C0CA,
                Shader.TileMode.CLAMP
        ));
        canvas.drawPath(path, fill);
        // The shader is removed after filling so the paint holds no reference to this gradient
        // between draws.
        fill.setShader(null);

        outline.setColor(selected ? 0xFF164B85 : 0xFF4B5664);
        // setColor replaces the alpha as well, so opacity must be reapplied after it.
        outline.setAlpha(opacity);
        canvas.drawPath(path, outline);
    }

    @Override
    public ConstantState getConstantState() {
        return new ConstantState() {
            @Override
            public int getChangingConfigurations() {
                return 0;
            }

            @Override
            public Drawable newDrawable() {
                // Copies keep direction, density and selection but start at full opacity with no
                // colour filter.
                return new ClassicGuideDrawable(direction, density, selected);
            }
        };
    }

    @Override
    public int getOpacity() {
        // Reported as translucent since the rounded corners and alpha leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        opacity = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
        outline.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
