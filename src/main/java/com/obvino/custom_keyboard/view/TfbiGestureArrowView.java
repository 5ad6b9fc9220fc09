/*
 * Draws one arrow pointing from the view's centre toward a flick direction: a round-capped stroke
 * with a filled triangular head, in the theme's primary colour until setColor changes it.
 * setDirection stores the direction and invalidates the view. onDraw then turns the direction into
 * a vector with vectorFor and scales it by the view's size. When no direction is stored, nothing
 * is drawn.
 */
package com.obvino.custom_keyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.TypedValue;
import android.view.View;

import com.obvino.core.domain.extensions.MaterilColorKt;
import com.obvino.markdownhelperkeyboard.R;

public final class TfbiGestureArrowView extends View {
    private final Paint arrowPaint;
    /**
     * Null means no arrow. It never holds TAP, because setDirection stores TAP as null.
     */
    private TfbiFlickDirection direction;
    private final Paint headPaint;

    public TfbiGestureArrowView(Context context) {
        super(context);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(dp(9.0f));
        paint.setColor(MaterilColorKt.getThemeColor(context, R.attr.colorPrimary));
        this.arrowPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(paint.getColor());
        this.headPaint = paint2;
    }

    private final float dp(float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this converts dp to pixels using the display
        // density.
        return TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    private final PointF vectorFor(TfbiFlickDirection direction) {
        switch (direction) {
            case TAP:
                return new PointF(0.0f, 0.0f);
            case UP:
                return new PointF(0.0f, -1.0f);
            case DOWN:
                return new PointF(0.0f, 1.0f);
            case LEFT:
                return new PointF(-1.0f, 0.0f);
            case RIGHT:
                return new PointF(1.0f, 0.0f);
            case UP_LEFT:
                // Diagonals use 0.75 on each axis, so their vector length is about 1.06, close to
                // the unit length of the straight directions.
                return new PointF(-0.75f, -0.75f);
            case UP_RIGHT:
                return new PointF(0.75f, -0.75f);
            case DOWN_LEFT:
                return new PointF(-0.75f, 0.75f);
            case DOWN_RIGHT:
                return new PointF(0.75f, 0.75f);
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        TfbiFlickDirection tfbiFlickDirection = this.direction;
        if (tfbiFlickDirection != null) {
            float width = ((float) getWidth()) / 2.0f;
            float height = ((float) getHeight()) / 2.0f;
            PointF pointF = new PointF(width, height);
            // The arrow's reach is 34% of the shorter side. For example, a 100 x 200 px view gives
            // 34 px.
            float min = Math.min((float) getWidth(), (float) getHeight()) * 0.34f;
            PointF vectorFor = vectorFor(tfbiFlickDirection);
            PointF pointF2 = new PointF(pointF.x + (vectorFor.x * min), pointF.y + (vectorFor.y * min));
            Path path = new Path();
            // The shaft starts a quarter of the reach behind the centre, so it passes through the
            // centre. For UP with a reach of 34 px, it runs from 8.5 px below the centre to 34 px
            // above it.
            path.moveTo(pointF.x - ((vectorFor.x * min) * 0.25f), pointF.y - ((vectorFor.y * min) * 0.25f));
            path.lineTo(pointF2.x, pointF2.y);
            canvas.drawPath(path, this.arrowPaint);
            // This is the head length in pixels. It is also scaled by 0.55 below to give each half
            // of the head's base.
            float dp = dp(18.0f);
            // Perpendicular to the arrow direction, spans the base of the arrowhead.
            PointF pointF3 = new PointF(-vectorFor.y, vectorFor.x);
            // This is the centre of the head's base, set back from the tip along the arrow
            // direction by the head length.
            PointF pointF4 = new PointF(pointF2.x - (vectorFor.x * dp), pointF2.y - (vectorFor.y * dp));
            Path path2 = new Path();
            path2.moveTo(pointF2.x, pointF2.y);
            // The two base corners lie on either side of that centre along the perpendicular, so
            // the triangle is symmetric about the shaft.
            path2.lineTo(pointF4.x + ((pointF3.x * dp) * 0.55f), pointF4.y + (pointF3.y * dp * 0.55f));
            path2.lineTo(pointF4.x - (pointF3.x * dp * 0.55f), pointF4.y - (pointF3.y * dp * 0.55f));
            path2.close();
            canvas.drawPath(path2, this.headPaint);
        }
    }

    public final void setColor(int color) {
        this.arrowPaint.setColor(color);
        this.headPaint.setColor(color);
        // Both paints change together so the shaft and head always match, and invalidate schedules
        // a redraw with the new colour.
        invalidate();
    }

    public final void setDirection(TfbiFlickDirection direction) {
        // TAP's vector in vectorFor is zero, which would give no arrow, so it is treated like null
        // and clears the arrow.
        this.direction = direction == null || direction == TfbiFlickDirection.TAP ? null : direction;
        invalidate();
    }
}
