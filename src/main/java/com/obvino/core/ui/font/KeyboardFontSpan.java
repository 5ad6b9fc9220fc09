/*
 * A text span that swaps the paint's typeface for the given one on both drawing and measuring, so
 * measured widths match the drawn glyphs. It reapplies the paint's existing style flags, so bold
 * or italic set by an earlier span survives.
 */
package com.obvino.core.ui.font;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Applies a resolved Typeface while preserving the paint's current bold/italic style. */
public final class KeyboardFontSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public KeyboardFontSpan(Typeface typeface) {
        typeface.getClass();
        this.typeface = typeface;
    }

    private void apply(TextPaint paint) {
        Typeface base = typeface;
        Typeface current = paint.getTypeface();
        // A paint with no typeface counts as plain style.
        int style = current == null ? Typeface.NORMAL : current.getStyle();
        paint.setTypeface(Typeface.create(base, style));
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.getClass();
        apply(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.getClass();
        apply(paint);
    }
}
