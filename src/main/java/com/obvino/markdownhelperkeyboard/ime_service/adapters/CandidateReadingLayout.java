/*
 * Row layout that places a reading view above the start of a candidate's body text. onMeasure
 * measures the leading chars of the body that hf4.D accepts and passes that width, with the body
 * view itself, to the reading view before the normal measure. onLayout then sizes and places the
 * reading by hand: its bottom sits a rounded-up density margin above the top of the body's ink,
 * and its height and ink scale come from the space there, plus an offset read from a tracker kept
 * per RecyclerView in the shared fm.a map.
 */
package com.obvino.markdownhelperkeyboard.ime_service.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvino.markdownhelperkeyboard.lite.fdroid.R;

import java.util.IdentityHashMap;

import unnamed.em;
import unnamed.fm;
import unnamed.hf4;

public final class CandidateReadingLayout extends ConstraintLayout {

    /**
     * Scratch rects reused by every layout pass instead of allocating new ones.
     */
    public final Rect viewBounds = new Rect();
    public final Rect parentBounds = new Rect();
    public final Rect textBounds = new Rect();

    public CandidateReadingLayout(Context context) {
        this(context, null);
    }

    public CandidateReadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inset the reading by the width of the body's leading characters accepted by hf4.D.
        TextView line1 = findViewById(R.id.suggestion_item_text_view);
        CandidateReadingTextView yomiView = findViewById(R.id.suggestion_item_yomi_text_view);
        String message = line1.getText().toString();
        // The body is linked again on every measure, so the reading's ruby drawing always reads
        // the current body view.
        yomiView.setAnnotatedBody$app(line1);
        Paint paint = line1.getPaint();
        int length = message.length();
        // Example: if hf4.D accepts the first two chars of a five-char text, message is cut to
        // those two and their width becomes the inset; if it accepts all chars, the whole text is
        // measured, and empty text gives 0.
        int i = 0;
        while (true) {
            if (i >= length) {
                break;
            } else if (!hf4.D(message.charAt(i))) {
                message = message.substring(0, i);
                break;
            } else {
                i++;
            }
        }
        float yomiLeadingGap = paint.measureText(message);
        yomiView.setLeadingInsetPx$app(yomiLeadingGap);
        // The inset is set before super.onMeasure because the reading's measured width includes
        // it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        TextView line1 = findViewById(R.id.suggestion_item_text_view);
        CandidateReadingTextView yomiView = findViewById(R.id.suggestion_item_yomi_text_view);
        // 0 is View.VISIBLE; the manual placement runs only when both views show.
        if (yomiView.getVisibility() == 0 && line1.getVisibility() == 0) {
            String message = line1.getText().toString();
            Paint paint = line1.getPaint();
            int length = message.length();
            Rect tmpTextBounds = this.textBounds;
            paint.getTextBounds(message, 0, length, tmpTextBounds);
            int l1Width = line1.getWidth();
            int l1Height = line1.getHeight();
            Rect line1Bounds = this.viewBounds;
            line1Bounds.set(0, 0, l1Width, l1Height);
            offsetDescendantRectToMyCoords(line1, line1Bounds);
            ViewParent parent = yomiView.getParent();
            ViewGroup parentViewGroup = (ViewGroup) parent;
            Rect parentBounds = this.parentBounds;
            parentBounds.set(0, 0, parentViewGroup.getWidth(), parentViewGroup.getHeight());
            offsetDescendantRectToMyCoords(parentViewGroup, parentBounds);
            // The margin is one density rounded up, so 2.625 gives 3 px.
            int dp = (int) Math.ceil(getResources().getDisplayMetrics().density);
            int x = line1Bounds.left + line1.getCompoundPaddingLeft() - parentBounds.left;
            // getTextBounds measures from the baseline, so adding textBounds.top gives the y of
            // the top of the body's ink in this layout's coordinates.
            int baseline = line1Bounds.top + line1.getBaseline() + tmpTextBounds.top;
            ViewParent rowParent = getParent();
            RecyclerView recyclerView = rowParent instanceof RecyclerView ? (RecyclerView) rowParent : null;
            // Room above the row within a horizontal list, tracked per RecyclerView.
            int scrollOffset = 0;
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager manager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (manager != null && manager.p == 0) {
                    IdentityHashMap trackers = fm.a;
                    Object tracker = trackers.get(recyclerView);
                    if (tracker == null) {
                        tracker = new em(recyclerView);
                        trackers.put(recyclerView, tracker);
                    }
                    em rowTracker = (em) tracker;
                    rowTracker.a(null);
                    // The tracker's a(null) runs before its i and j are read; the result is
                    // clamped to 0 below.
                    scrollOffset = getTop() + rowTracker.i - rowTracker.j;
                    if (scrollOffset < 0) {
                        scrollOffset = 0;
                    }
                } else {
                    fm.a(recyclerView);
                }
            }
            // The space for the reading, clamped to 0, then capped at its ink height.
            int y = scrollOffset + baseline - dp;
            if (y < 0) {
                y = 0;
            }
            int inkHeight = yomiView.getInkBounds$app().height();
            if (inkHeight <= y) {
                y = inkHeight;
            }
            float inkScale = 1.0f;
            if (yomiView.getInkBounds$app().height() > 0) {
                // Example: baseline 20, margin 3, offset 0 and ink height 30 give y 17 and a scale
                // of about 0.567; an ink height of 0 leaves y at 0 and the scale at 1.
                inkScale = (float) y / yomiView.getInkBounds$app().height();
            }
            yomiView.setInkScale$app(inkScale);
            // Measured in the reading's parent, so its bottom lands the margin above the body's
            // ink top.
            int top = baseline - dp - y - parentBounds.top;
            // The height is set here only, since the reading view measures itself with height 0.
            yomiView.layout(x, top, x + yomiView.getMeasuredWidth(), top + y);
            return;
        }
        // With either view hidden, only a tracker already in fm.a for the parent RecyclerView gets
        // a(null); no new one is created.
        ViewParent rowParent = getParent();
        RecyclerView recyclerView = rowParent instanceof RecyclerView ? (RecyclerView) rowParent : null;
        if (recyclerView != null) {
            em rowTracker = (em) fm.a.get(recyclerView);
            if (rowTracker != null) {
                rowTracker.a(null);
            }
        }
    }
}
