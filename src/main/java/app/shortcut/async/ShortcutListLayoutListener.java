/*
 * Layout listener for the shortcut list screen; the constructor used fixes its mode. The fragment
 * form runs once: it unregisters, requests window insets for the stored view and has the fragment
 * update its recycler padding. The callback form stays registered and reports each layout to the
 * callback while the stored view is visible.
 */
package app.shortcut.async;

import pelreto.InputConnectionHelper;
import pelreto.TransportMode;

import android.view.View;

import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutListFragment;

import layoutcallback.ViewLayoutCallback;

import java.util.WeakHashMap;

public final class ShortcutListLayoutListener implements View.OnLayoutChangeListener {
    // 0: target is the list fragment; 1: target is a callback for the visible view.
    public final int mode;
    public final Object target;
    public final View view;

    public ShortcutListLayoutListener(View view2, PhysicalKeyboardShortcutListFragment physicalKeyboardShortcutListFragment) {
        this.mode = 0;
        this.view = view2;
        this.target = physicalKeyboardShortcutListFragment;
    }

    public ShortcutListLayoutListener(ViewLayoutCallback viewLayoutCallback, View view2) {
        this.mode = 1;
        this.target = viewLayoutCallback;
        this.view = view2;
    }

    @Override
    public final void onLayoutChange(View view2, int i7, int i8, int i10, int i11, int i12, int i13, int i14, int i15) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                view2.removeOnLayoutChangeListener(this);
                WeakHashMap weakHashMap = InputConnectionHelper.viewMap;
                TransportMode.requestInsets(this.view);
                ((PhysicalKeyboardShortcutListFragment) obj).updateRecyclerPadding();
                return;
            default:
                // 0 is View.VISIBLE, so INVISIBLE or GONE views are skipped. The check reads the
                // stored view, not view2, the view whose layout changed.
                if (this.view.getVisibility() == 0) {
                    ((ViewLayoutCallback) obj).onViewLaidOut(this.view);
                    return;
                }
                return;
        }
    }
}
