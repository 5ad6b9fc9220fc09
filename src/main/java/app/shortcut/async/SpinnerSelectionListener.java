/*
 * Routes item-selection events to one of four targets chosen by mode: a shortcut edit callback, a
 * key editor's selected position, a popup dialog's drop-down list, or a DropDownPreference.
 * Clearing the selection does nothing in any mode.
 */
package app.shortcut.async;

import android.view.View;
import android.widget.AdapterView;

import androidx.preference.DropDownPreference;

import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyEditorFragment;

import popupwindow.DropDownList;
import popupwindow.PopupDialog;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object target;

    public SpinnerSelectionListener(int i7, Object obj) {
        this.mode = i7;
        this.target = obj;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i7, long j) {
        switch (this.mode) {
            case 0:
                ((ShortcutEditFragmentLambda) this.target).invoke();
                return;
            case 1:
                KeyEditorFragment keyEditorFragment = (KeyEditorFragment) this.target;
                // Only a real change is stored and reported, so selecting the position that is
                // already current does not call onSelectedPositionChanged again.
                if (i7 != keyEditorFragment.selectedPosition) {
                    keyEditorFragment.selectedPosition = i7;
                    keyEditorFragment.onSelectedPositionChanged();
                    return;
                }
                return;
            case 2:
                // -1 is AdapterView.INVALID_POSITION. For a valid position the drop-down list is
                // told to show its selection again, if the dialog currently has a list.
                if (i7 != -1) {
                    DropDownList dropDownList = ((PopupDialog) this.target).dropDownList;
                    if (dropDownList != null) {
                        dropDownList.setListSelectionHidden(false);
                    }
                    return;
                }
                return;
            default:
                if (i7 >= 0) {
                    DropDownPreference dropDownPreference = (DropDownPreference) this.target;
                    // Maps the position to a stored value: with entry values a, b, c and position
                    // 1, the candidate is b.
                    String charSequence = dropDownPreference.getEntryValues()[i7].toString();
                    if (!charSequence.equals(dropDownPreference.getValue())) {
                        // If the current value is already b, nothing happens. Otherwise the change
                        // listener can veto the change, and setValue runs only when it returns
                        // true.
                        if (dropDownPreference.callChangeListener(charSequence)) {
                            dropDownPreference.setValue(charSequence);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        switch (this.mode) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            default:
                return;
        }
    }
}
