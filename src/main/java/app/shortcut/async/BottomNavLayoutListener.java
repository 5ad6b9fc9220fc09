/*
 * One-shot layout listener for the bottom navigation of the shortcut edit screen. On the first
 * layout change it unregisters itself and passes the navigation view and the fragment to
 * PhysicalKeyboardShortcutEditFragment.onBottomNavigationLaidOut. The mode value is stored, but
 * every branch does the same work.
 */
package app.shortcut.async;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutEditFragment;

public final class BottomNavLayoutListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final BottomNavigationView view;
    public final PhysicalKeyboardShortcutEditFragment fragment;

    public BottomNavLayoutListener(BottomNavigationView bottomNavigationView, PhysicalKeyboardShortcutEditFragment physicalKeyboardShortcutEditFragment, int i7) {
        this.mode = i7;
        this.view = bottomNavigationView;
        this.fragment = physicalKeyboardShortcutEditFragment;
    }

    @Override
    public final void onLayoutChange(View view2, int i7, int i8, int i10, int i11, int i12, int i13, int i14, int i15) {
        switch (this.mode) {
            case 0:
                // Removing itself first means later layout passes of the same view trigger
                // nothing, so the callback runs once per registration.
                view2.removeOnLayoutChangeListener(this);
                PhysicalKeyboardShortcutEditFragment.onBottomNavigationLaidOut(this.view, this.fragment);
                return;
            case 1:
                view2.removeOnLayoutChangeListener(this);
                PhysicalKeyboardShortcutEditFragment.onBottomNavigationLaidOut(this.view, this.fragment);
                return;
            default:
                view2.removeOnLayoutChangeListener(this);
                PhysicalKeyboardShortcutEditFragment.onBottomNavigationLaidOut(this.view, this.fragment);
                return;
        }
    }
}
