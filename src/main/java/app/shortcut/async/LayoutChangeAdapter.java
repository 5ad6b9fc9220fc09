/*
 * Layout listener whose behaviour depends on mode. Mode 0 runs once: it unregisters and asks the
 * shortcut list fragment to update its recycler padding. Mode 1 stays registered and, on every
 * layout, copies the view's on-screen X position and visible window frame into a PopupAnchor.
 */
package app.shortcut.async;

import android.view.View;

import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutListFragment;

import popup.PopupAnchor;

public final class LayoutChangeAdapter implements View.OnLayoutChangeListener {
    public final int mode;
    public final Object target;

    public LayoutChangeAdapter(int i7, Object obj) {
        this.mode = i7;
        this.target = obj;
    }

    @Override
    public final void onLayoutChange(View view, int i7, int i8, int i10, int i11, int i12, int i13, int i14, int i15) {
        int mode2 = this.mode;
        Object obj = this.target;
        switch (mode2) {
            case 0:
                view.removeOnLayoutChangeListener(this);
                ((PhysicalKeyboardShortcutListFragment) obj).updateRecyclerPadding();
                return;
            case 1:
                PopupAnchor popupAnchor = (PopupAnchor) obj;
                // Throws a NullPointerException here if target is null, before any field is
                // written.
                popupAnchor.getClass();
                int[] iArr = new int[2];
                view.getLocationOnScreen(iArr);
                popupAnchor.locationOnScreenX = iArr[0];
                view.getWindowVisibleDisplayFrame(popupAnchor.displayFrame);
                return;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
