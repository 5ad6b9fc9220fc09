package app.ngram.rule

import android.content.DialogInterface
import android.view.View
import app.specialkey.SpecialKeyAction
import app.specialkey.SpecialKeyActionType
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.obvino.custom_keyboard.data.KeyActionMapper
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorFragment

/** A direction's button of the special-key action editor: a dialog picks its action (DispatchClickListener kind 20). */
class SpecialKeyDirectionClickListener(
    private val fragment: SumireSpecialKeyActionEditorFragment,
    private val direction: SumireSpecialKeyDirection,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The all-characters action always comes first, so action i appears at dialog index i + 1.
        val items = listOf(fragment.getString(R.string.text_action_all_characters)) + fragment.availableActions.map { it.displayName }
        MaterialAlertDialogBuilder(fragment.requireActivity())
            .setTitle(fragment.directionName(direction))
            .setItems(items.toTypedArray(), SpecialKeyActionChoiceListener(fragment, direction))
            .show()
    }
}

/** The choice in that dialog (DialogChoiceListener kind 12): index 0 is the default, i + 1 is action i. */
class SpecialKeyActionChoiceListener(
    private val fragment: SumireSpecialKeyActionEditorFragment,
    private val direction: SumireSpecialKeyDirection,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val action = fragment.availableActions.getOrNull(which - 1)?.let { SpecialKeyAction(SpecialKeyActionType.KEY_ACTION, KeyActionMapper.fromKeyAction(it.action)) }
        fragment.viewModel.putAction(direction, action ?: SpecialKeyAction())
    }
}
