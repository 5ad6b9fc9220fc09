package app.specialkey

import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorViewModel

/**
 * Deletes the action overrides of this layout, input mode and key.
 */
internal suspend fun saveActionEditor(model: SumireSpecialKeyActionEditorViewModel) {
    model.repository.daoHolder.deleteForKey(model.layoutType, model.inputMode, model.keyId)
}
