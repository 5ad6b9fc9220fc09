package app.ngram.rule

import android.view.View
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardLayoutItem
import com.obvino.custom_keyboard.data.SpacerItem
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.view.EditableFlickKeyboardView

/** A tap on a key or spacer of the editable keyboard (DispatchClickListener kinds 6 and 7). */
class EditableKeyClickListener(private val view: EditableFlickKeyboardView, private val item: KeyboardLayoutItem) : View.OnClickListener {
    override fun onClick(v: View) {
        // In edit mode a tap selects the item as an edit target, and an item with no target is
        // ignored. Outside edit mode a key reports its id as input, a spacer through onSpacerSelected.
        if (view.editMode) {
            view.findKeyTarget(item)?.let { view.listener?.onKeyTargetSelected(it) }
        } else when (item) {
            is KeyItem -> view.listener?.onKeySelected(item.id)
            is SpacerItem -> view.listener?.onSpacerSelected(item.id)
        }
    }
}
