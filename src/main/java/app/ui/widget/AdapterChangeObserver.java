/*
 * Forwards adapter data-set events to one target, chosen by kind: 0 treats target as a ViewPager,
 * 1 as a TabLayout, and any other value as a PopupDialog. The target is cast on every event, so a
 * target that does not match its kind fails with a ClassCastException at the first notification.
 */
package app.ui.widget;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import o.PopupDialog;

public final class AdapterChangeObserver extends DataSetObserver {
    public final int kind;
    public final Object target;

    public AdapterChangeObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (this.kind) {
            case 0: {
                ((ViewPager) this.target).f();
                break;
            }
            case 1: {
                ((TabLayout) this.target).k();
                break;
            }
            default: {
                PopupDialog popupDialog = (PopupDialog) this.target;
                // A popup that is not showing is left hidden; only a popup that is already visible
                // is shown again after the data changes.
                if (!popupDialog.popup.isShowing()) return;
                popupDialog.show();
            }
        }
    }

    @Override
    public final void onInvalidated() {
        switch (this.kind) {
            case 0: {
                ((ViewPager) this.target).f();
                break;
            }
            case 1: {
                ((TabLayout) this.target).k();
                break;
            }
            // An invalidated data set closes the popup, while the other two kinds handle it just
            // as they handle a change.
            default: {
                ((PopupDialog) this.target).dismiss();
            }
        }
    }
}
