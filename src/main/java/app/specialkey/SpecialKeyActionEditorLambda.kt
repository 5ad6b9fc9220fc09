/*
 * Builds the action choices for the special-key action editor and indexes the fragment's available
 * actions by their mapper id.
 */
package app.specialkey

import com.obvino.custom_keyboard.data.DisplayAction
import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyActionMapper
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorFragment

class SpecialKeyActionEditorLambda(private val fragment: SumireSpecialKeyActionEditorFragment) {
    /**
     * Drops Text and InputText actions and any action that KeyActionMapper cannot turn into an id,
     * so every remaining default can be stored by id.
     */
    fun defaultActions(): List<DisplayAction> =
        KeyActionMapper.getDisplayActions(fragment.requireContext()).filter { it.action !is KeyAction.Text && it.action !is KeyAction.InputText && KeyActionMapper.fromKeyAction(it.action) != null }

    /**
     * Actions without an id are skipped; if two actions share an id, toMap keeps the later one.
     */
    fun draftsByActionId(): Map<String, DisplayAction> =
        fragment.availableActions.mapNotNull { da -> KeyActionMapper.fromKeyAction(da.action)?.let { id -> id to da } }.toMap()

    fun owner(): SumireSpecialKeyActionEditorFragment = fragment
}
