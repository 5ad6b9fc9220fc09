/*
 * Reports where an anchor view sits inside a parent FrameLayout, as a PlacementTarget. Height and
 * bounds are computed afresh on each call, from the supplied Function0 and from both views'
 * current screen positions.
 */
package app.keyboard.layout;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

public final class AnchoredPlacement implements PlacementTarget {
    public final Function0 heightProvider;
    public final FrameLayout parent;
    public final ViewGroup anchor;

    public AnchoredPlacement(FrameLayout frameLayout, ViewGroup viewGroup, Function0 renderLoopTask) {
        this.parent = frameLayout;
        this.anchor = viewGroup;
        this.heightProvider = renderLoopTask;
    }

    @Override
    public final int getHeight2() {
        // The provider's result is cast to Number, so any other return type throws
        // ClassCastException.
        return ((Number) this.heightProvider.invoke()).intValue();
    }

    // Anchor bounds relative to the parent, taken from both views' screen positions.
    @Override
    public final Rect getBounds() {
        FrameLayout frameLayout = this.parent;
        ViewGroup viewGroup = this.anchor;
        int[] parentLocation = new int[2];
        int[] anchorLocation = new int[2];
        frameLayout.getLocationOnScreen(parentLocation);
        viewGroup.getLocationOnScreen(anchorLocation);
        // Example: parent at screen (0, 1200) and anchor at (40, 1500), sized 1000 by 300, give
        // Rect(40, 300, 1040, 600).
        int left = anchorLocation[0] - parentLocation[0];
        int top = anchorLocation[1] - parentLocation[1];
        return new Rect(left, top, viewGroup.getWidth() + left, viewGroup.getHeight() + top);
    }

    /**
     * The flag is ignored.
     */
    @Override
    public final void setVisible(boolean z) {
    }

    @Override
    public final FrameLayout getParent() {
        return this.parent;
    }
}
