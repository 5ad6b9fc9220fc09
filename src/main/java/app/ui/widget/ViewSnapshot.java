/*
 * A plain mutable holder for a view, its index, two float offsets and a selected flag, with no
 * behavior of its own.
 */
package app.ui.widget;

import android.view.View;

public final class ViewSnapshot {
    public View view;
    public int index;
    public float startOffset;
    public float endOffset;
    public boolean selected;
}
