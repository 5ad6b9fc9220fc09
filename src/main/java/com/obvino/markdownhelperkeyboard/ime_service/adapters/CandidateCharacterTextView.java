/*
 * Splits candidate text into runs of code points that x24.k maps to the same ni value, and
 * underlines each run in the style and color cached for that value. bind builds the per-ni style
 * table once per resolver and dark-mode pair, builds and filters the runs, sets a content
 * description and invalidates; onDraw then walks the stored runs across layout lines.
 * onConfigurationChanged clears the cache key and rebinds, so a theme change resolves the colors
 * again. The offset given to bind shifts run indexes onto the displayed text.
 */
package com.obvino.markdownhelperkeyboard.ime_service.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;

import unnamed.ak;
import unnamed.bc2;
import unnamed.fi3;
import unnamed.h;
import unnamed.n;
import unnamed.ni;
import unnamed.oi;
import unnamed.pi;
import unnamed.tj;
import unnamed.ts1;
import unnamed.uj;
import unnamed.x24;
import unnamed.xn0;
import unnamed.xv;
import unnamed.yn0;
import unnamed.zj;

/**
 * Candidate text view that underlines each script segment (such as hiragana or katakana runs)
 * with its own underline style and color.
 */
public final class CandidateCharacterTextView extends MaterialTextView {

    /**
     * Runs from the last bind, each an oi built from (start, end, ni value); only runs whose
     * cached style has an underline other than uj.NONE are kept, and onDraw reads them.
     */
    public List segments;
    public final Paint strokePaint;
    public Map styleByScript;
    /**
     * Resolver and dark-mode flag that styleByScript was built for; bind rebuilds the table only
     * when the new pair differs, and onConfigurationChanged sets this to null to force a rebuild.
     */
    public Pair cachedKey;
    public String text;
    public boolean segmentByScript;
    /**
     * Added to every run index before drawing, so runs computed over text can be placed when that
     * text starts later in getText().
     */
    public int offset;
    public boolean useCurrentTextColor;
    public ak styleResolver;
    public Boolean darkOverride;

    public CandidateCharacterTextView(Context context) {
        this(context, null);
    }

    public CandidateCharacterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.segments = xn0.i;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; each onDraw call reuses this paint and sets its style,
        // width, color and path effect again.
        this.strokePaint = new Paint(1);
        this.styleByScript = yn0.i;
        this.text = "";
        this.styleResolver = new ak();
    }

    /**
     * Applies defaults from a bit mask: bit 4 sets offset to 0, bit 8 sets useCurrentTextColor to
     * false and bit 32 sets darkOverride to null; no other bit changes anything here. For mask 36,
     * offset becomes 0 and darkOverride null while the other arguments pass through.
     */
    public static void bindWithDefaults(
        CandidateCharacterTextView view,
        String text,
        boolean segmentByScript,
        int offset,
        boolean useCurrentTextColor,
        ak styleResolver,
        Boolean darkOverride,
        int defaultsMask
    ) {
        if ((defaultsMask & 4) != 0) {
            offset = 0;
        }
        if ((defaultsMask & 8) != 0) {
            useCurrentTextColor = false;
        }
        if ((defaultsMask & 32) != 0) {
            darkOverride = null;
        }
        view.bind(text, segmentByScript, offset, useCurrentTextColor, styleResolver, darkOverride);
    }

    public final void bind(String text, boolean segmentByScript, int offset, boolean useCurrentTextColor, ak styleResolver, Boolean darkOverride) {
        this.text = text;
        this.segmentByScript = segmentByScript;
        this.styleResolver = styleResolver;
        this.darkOverride = darkOverride;
        boolean darkMode;
        // darkOverride wins when present; otherwise the night bits of uiMode (mask 48) being 32,
        // the night-yes value, mean dark mode.
        if (darkOverride != null) {
            darkMode = darkOverride;
        } else {
            darkMode = (this.getResources().getConfiguration().uiMode & 48) == 32;
        }
        if (!ts1.a(this.cachedKey, new Pair<>(styleResolver, darkMode))) {
            // Resolve the underline style and color of every script once per resolver and theme.
            ArrayList styles = new ArrayList<>();
            n entries = new n(ni.o, (byte) 0);
            while (entries.hasNext()) {
                ni script = (ni) entries.next();
                tj type = x24.I(script);
                // A ni value that x24.I maps to null gets no entry, so runs of that value are
                // never underlined.
                if (type == null) {
                    continue;
                }
                zj resolved = styleResolver.a(type);
                uj underline = resolved.a;
                Context context = this.getContext();
                // The color depends on context and dark mode, so one resolver gives different
                // colors in light and dark themes; this is why dark mode is part of the cache key.
                int color = resolved.a(context, type, darkMode);
                styles.add(new Pair<>(script, new pi(underline, color)));
            }
            this.styleByScript = bc2.X(styles);
            this.cachedKey = new Pair<>(styleResolver, darkMode);
        }
        List visibleSegments;
        if (segmentByScript) {
            ArrayList merged = new ArrayList<>();
            ni current = null;
            int index = 0;
            while (index < text.length()) {
                int codePoint = text.codePointAt(index);
                // end is one past the current code point, two chars further for a surrogate pair.
                int end = Character.charCount(codePoint) + index;
                int afterSelector = end;
                // A following code point 65039 is stepped over before looking for the keycap mark:
                // for "1", 65039, U+20E3, codePoint 49 at index 0 gives end 1 and afterSelector 2,
                // and the match moves index to 3.
                if (end < text.length() && text.codePointAt(end) == 65039) {
                    afterSelector = end + 1;
                }
                // Keycap sequences (digit, '#' or '*' followed by U+20E3) belong to no script.
                if ((codePoint >= 48 && codePoint < 58 || codePoint == 35 || codePoint == 42)
                        && afterSelector < text.length() && text.codePointAt(afterSelector) == 8419) {
                    index = afterSelector + 1;
                    current = null;
                    continue;
                }
                // Code points 12441 and 12442 leave current as it was, so such a mark keeps the
                // value of what came before it.
                if (codePoint != 12441 && codePoint != 12442) {
                    if (codePoint != 12539 && codePoint != 12540) {
                        current = x24.k(codePoint);
                    } else if (current != ni.KATAKANA && current != ni.HIRAGANA) {
                        // A middle dot or prolonged sound mark takes the kana script that follows it.
                        ni following = end < text.length() ? x24.k(text.codePointAt(end)) : null;
                        current = following == ni.KATAKANA || following == ni.HIRAGANA ? following : null;
                    }
                }
                if (current == ni.KATAKANA || current == ni.HIRAGANA) {
                    // Absorb trailing combining voiced and semi-voiced sound marks.
                    while (end < text.length()) {
                        int mark = text.codePointAt(end);
                        // Only 12441 and 12442 pass; each is one char, so end++ steps over exactly
                        // one mark.
                        if (mark < 12441 || mark >= 12443) {
                            break;
                        }
                        end++;
                    }
                }
                // A null value adds no run, and because merging needs last.b to equal index, it
                // also splits its neighbours. Two adjacent code points at 0 and 1 with the same
                // value give oi(0,1,s), then the second replaces it with oi(0,2,s).
                if (current != null) {
                    oi last = (oi) xv.Y0(merged);
                    if ((last != null ? last.c : null) == current && last.b == index) {
                        merged.set(merged.size() - 1, new oi(last.a, end, last.c));
                    } else {
                        merged.add(new oi(index, end, current));
                    }
                }
                index = end;
            }
            ArrayList decorated = new ArrayList<>();
            for (Object element : merged) {
                oi segment = (oi) element;
                pi style = (pi) this.styleByScript.get(segment.c);
                // Runs whose value has no style, a null underline or uj.NONE are dropped here, so
                // onDraw only sees runs it will draw.
                if (style != null && style.a != null && style.a != uj.NONE) {
                    decorated.add(segment);
                }
            }
            visibleSegments = decorated;
        } else {
            visibleSegments = xn0.i;
        }
        this.segments = visibleSegments;
        this.offset = offset;
        this.useCurrentTextColor = useCurrentTextColor;
        ArrayList types = new ArrayList<>();
        // The ni value of each kept run is mapped through x24.I, and the null results are skipped.
        for (Object segment : visibleSegments) {
            tj type = x24.I(((oi) segment).c);
            if (type == null) continue;
            types.add(type);
        }
        String description = xv.W0(xv.q1(xv.t1(types)), "\u3001", null, null, new h(this, (byte) 1), 30);
        // A nonempty result is appended to the text with the same separator through fi3.j; an
        // empty one clears the content description.
        this.setContentDescription(description.length() != 0 ? fi3.j(text, "\u3001", description) : null);
        // Only a redraw is requested; the stored runs and styles change, but nothing here changes
        // the view's size.
        this.invalidate();
    }

    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.cachedKey = null;
        // Rebinding with the stored arguments rebuilds the style table even when the resolver and
        // the dark flag are unchanged, picking up colors from the new resources.
        this.bind(this.text, this.segmentByScript, this.offset, this.useCurrentTextColor, this.styleResolver, this.darkOverride);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = this.getLayout();
        if (layout == null) {
            return;
        }
        float density = this.getResources().getDisplayMetrics().density;
        Paint.Style style = Paint.Style.STROKE;
        Paint paint = this.strokePaint;
        paint.setStyle(style);
        // The stroke is the display density but never under 1 px: density 2.75 gives 2.75, while
        // 0.75 gives 1.
        float strokeWidth = 1.0f;
        if (!(density < 1.0f)) {
            strokeWidth = density;
        }
        paint.setStrokeWidth(strokeWidth);
        canvas.save();
        canvas.clipRect(this.getCompoundPaddingLeft(), 0, this.getWidth() - this.getCompoundPaddingRight(), this.getHeight());
        // After clipping to the space between the compound paddings, the canvas is moved into
        // layout coordinates, so layout positions below can be used directly.
        canvas.translate((float) this.getCompoundPaddingLeft() - (float) this.getScrollX(), (float) this.getExtendedPaddingTop() - (float) this.getScrollY());
        Iterator<oi> iterator = ((List<oi>) this.segments).iterator();
        while (iterator.hasNext()) {
            oi segment = iterator.next();
            pi segmentStyle = (pi) this.styleByScript.get(segment.c);
            if (segmentStyle == null) continue;
            uj underline = segmentStyle.a;
            int start = segment.a + this.offset;
            int end = segment.b + this.offset;
            // Shifted runs that fall outside the current text or are empty are skipped, which
            // keeps the layout lookups in range after the text changes.
            if (start < 0 || end > this.getText().length() || start >= end) continue;
            int line = layout.getLineForOffset(start);
            int lastLine = layout.getLineForOffset(end - 1);
            if (line > lastLine) continue;
            // A run that spans several layout lines is underlined one line at a time, from line up
            // to lastLine.
            while (true) {
                int lineStart = Math.max(start, layout.getLineStart(line));
                int lineEnd = Math.min(end, layout.getLineEnd(line));
                float startX = layout.getPrimaryHorizontal(lineStart);
                // When the run reaches the end of the line, the line's right edge is used, so the
                // underline extends to that edge.
                float endX = lineEnd == layout.getLineEnd(line) ? layout.getLineRight(line) : layout.getPrimaryHorizontal(lineEnd);
                float baseline = layout.getLineBaseline(line);
                float bottom = layout.getLineBottom(line) - paint.getStrokeWidth() / 2.0f;
                float halfSpace = (bottom - baseline) / 2.0f;
                float gap = paint.getStrokeWidth();
                if (!(halfSpace < gap)) {
                    gap = halfSpace;
                }
                // Example: density 2, baseline 40, line bottom 51 give stroke 2, bottom 50,
                // halfSpace 5, gap 5, doubleGap 4 and dotLength 3; y is min(43, 46) = 43 for a
                // double underline and min(43, 50) = 43 otherwise.
                float doubleGap = Math.min(density * 2.0f, gap);
                float dotLength = 1.5f * density;
                float y = Math.min(baseline + dotLength, bottom - (underline == uj.DOUBLE ? doubleGap : 0.0f));
                paint.setColor(this.useCurrentTextColor ? this.getCurrentTextColor() : segmentStyle.b);
                // The dash pattern depends on the underline style.
                int ordinal = underline.ordinal();
                DashPathEffect effect;
                // Ordinal 2 draws dots as long as their gaps, ordinal 3 draws 5:3 dashes scaled by
                // density, and any other ordinal draws a solid line.
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        effect = null;
                    } else {
                        effect = new DashPathEffect(new float[]{5.0f * density, 3.0f * density}, 0.0f);
                    }
                } else {
                    effect = new DashPathEffect(new float[]{dotLength, dotLength}, 0.0f);
                }
                paint.setPathEffect(effect);
                Path path = new Path();
                path.moveTo(Math.min(startX, endX), y);
                path.lineTo(Math.max(startX, endX), y);
                canvas.drawPath(path, paint);
                // The second line lies doubleGap lower; y was capped at bottom minus doubleGap, so
                // it ends up at or above bottom.
                if (underline == uj.DOUBLE) {
                    float secondY = y + doubleGap;
                    canvas.drawLine(Math.min(startX, endX), secondY, Math.max(startX, endX), secondY, paint);
                }
                if (line == lastLine) break;
                ++line;
            }
        }
        canvas.restore();
    }
}
