/*
 * Draws a reading that its parent layout sizes and scales. onMeasure stores the reading's ink
 * bounds and reports a width but zero height; the parent then sets inkScale and the real height,
 * and onDraw draws with the top of the ink at the view's top. When rubyAnnotations is non-null,
 * width and positions come from the annotated body's layout instead of the reading's own text.
 */
package com.obvino.markdownhelperkeyboard.ime_service.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;


/**
 * Draws a candidate's reading, either as a single line or as ruby annotations placed over
 * spans of the annotated body text.
 */
public final class CandidateReadingTextView extends MaterialTextView {

    /**
     * Ink bounds of the whole reading measured from its baseline, refreshed in each onMeasure;
     * onDraw uses -top as the baseline so the highest ink touches y 0.
     */
    public final Rect inkBounds = new Rect();

    /**
     * Body text view whose layout positions the ruby annotations.
     */
    public TextView annotatedBody;
    /**
     * The setter requests layout only when the value changes, because the inset is part of the
     * measured width.
     */
    public float leadingInsetPx;
    /**
     * The setter neither invalidates nor requests layout; the value is read at the next draw.
     */
    public float inkScale = 1.0f;
    /**
     * Added to each annotation's start and end before they index the body's text.
     */
    public int offset;

    public CandidateReadingTextView(Context context) {
        this(context, null);
    }

    public CandidateReadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setLeadingInsetPx$app(float px) {
        if (this.leadingInsetPx == px) return;
        this.leadingInsetPx = px;
        requestLayout();
    }

    public final void setAnnotatedBody$app(TextView body) {
        this.annotatedBody = body;
    }

    public final void setInkScale$app(float scale) {
        this.inkScale = scale;
    }

    public final List<RubyAnnotation> getRubyAnnotations$app() {
        return this.rubyAnnotations;
    }

    /**
     * null picks single-line mode in both onMeasure and onDraw.
     */
    public List<RubyAnnotation> rubyAnnotations;

    /**
     * Without ruby annotations the reading is drawn as one ellipsized line, scaled by the ink
     * scale. With annotations each one is centered over its span of the body text and shrunk
     * horizontally to fit that span.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        getPaint().setColor(getCurrentTextColor());
        getPaint().drawableState = getDrawableState();
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        float baseline = -(float) inkBounds.top;
        List<RubyAnnotation> list = this.rubyAnnotations;
        if (list == null) {
            canvas.translate(leadingInsetPx, 0.0f);
            canvas.scale(inkScale, inkScale);
            CharSequence drawText = "";
            if (this.inkScale > 0.0f) {
                // The canvas is scaled, so the room is divided by the scale: width 200, inset 20
                // and scale 0.5 leave 360 units; a negative result is treated as 0.
                float wid = (getWidth() - this.leadingInsetPx) / this.inkScale;
                drawText = TextUtils.ellipsize(getText(), this.getPaint(), wid < 0.0f ? 0.0f : wid, TextUtils.TruncateAt.END);
            }
            canvas.drawText(drawText.toString(), 0.0f, baseline, getPaint());
            canvas.restore();
            return;
        }
        TextView tv = annotatedBody;
        Layout layout = tv != null ? tv.getLayout() : null;
        if (layout != null) {
            Rect tmp = new Rect();
            for (RubyAnnotation ann : list) {
                int s = ann.start + this.offset;
                int e = ann.end + this.offset;
                // Annotations shifted outside the body's text, or empty ones, are skipped.
                if (s >= 0 && e <= tv.getText().length() && e > s) {
                    float startX = layout.getPrimaryHorizontal(s);
                    float endX = layout.getPrimaryHorizontal(e);
                    float left = Math.max(0.0f, Math.min(startX, endX));
                    // The span is clipped to this view's width; a span clipped away entirely is
                    // not drawn.
                    float right = Math.min(getWidth(), Math.max(startX, endX));
                    if (right > left) {
                        String annotationText = ann.reading;
                        getPaint().getTextBounds(annotationText, 0, annotationText.length(), tmp);
                        float inkLeft = Math.min(0.0f, tmp.left);
                        // The ink width covers both the advance and any overhang left of 0 or
                        // right of the advance.
                        float inkWidth = Math.max(getPaint().measureText(annotationText), tmp.right) - inkLeft;
                        if (inkWidth <= 0.0f) continue;
                        // The reading is squeezed only horizontally: span 40, ink width 100 and
                        // scale 0.6 give xScale 0.4, while span 80 keeps 0.6 and leaves 10 on each
                        // side.
                        float xScale = Math.min(this.inkScale, (right - left) / inkWidth);
                        float centeredLeft = left + (((right - left) - inkWidth * xScale) / 2);
                        canvas.save();
                        // Subtracting inkLeft times xScale puts the left edge of the ink, not the
                        // text origin, at centeredLeft.
                        canvas.translate(centeredLeft - inkLeft * xScale, 0.0f);
                        canvas.scale(xScale, this.inkScale);
                        canvas.drawText(annotationText, 0.0f, baseline, getPaint());
                        canvas.restore();
                    }
                }
            }
        }
        canvas.restore();
    }

    public final Rect getInkBounds$app() {
        return this.inkBounds;
    }

    public final float getLeadingInsetPx$app() {
        return this.leadingInsetPx;
    }

    public final float getInkScale$app() {
        return this.inkScale;
    }

    public final TextView getAnnotatedBody$app() {
        return this.annotatedBody;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        String reading = getText().toString();
        Paint paint = getPaint();
        int length = reading.length();
        paint.getTextBounds(reading, 0, length, inkBounds);
        double measuredWidth;
        if (rubyAnnotations != null) {
            TextView tv = annotatedBody;
            // In ruby mode the width is the body's full text advance, rounded up; without a linked
            // body it is 0.
            measuredWidth = Math.ceil((tv == null) ? 0 : tv.getPaint().measureText(tv.getText().toString()));
        } else {
            measuredWidth = Math.ceil(leadingInsetPx + Math.max(getPaint().measureText(reading), inkBounds.right));
        }
        // The height is always 0 here; the parent's onLayout gives the real height.
        setMeasuredDimension(
                resolveSize((int) measuredWidth, widthMeasureSpec),
                0
        );
    }
}
