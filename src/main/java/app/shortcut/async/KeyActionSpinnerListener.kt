/*
 * Passes a new spinner choice to the key editor, storing the position first so that
 * onSelectedPositionChanged reads the new value.
 */
package app.shortcut.async

import android.view.View
import android.widget.AdapterView
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyEditorFragment

/** The key editor's action spinner (SpinnerSelectionListener kind 1). */
class KeyActionSpinnerListener(private val fragment: KeyEditorFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Repeated reports of the current position are ignored, so the handler runs once per
        // change.
        if (position != fragment.selectedPosition) {
            fragment.selectedPosition = position
            fragment.onSelectedPositionChanged()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
