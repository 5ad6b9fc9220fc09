/*
 * Contract for a placement target: a height, bounds, a visibility switch and a parent FrameLayout.
 */
package app.keyboard.layout;

import android.graphics.Rect;
import android.widget.FrameLayout;

public interface PlacementTarget {
    int getHeight2();

    Rect getBounds();

    void setVisible(boolean visible);

    FrameLayout getParent();
}
