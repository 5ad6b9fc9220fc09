package app.specialkey

import app.keyboard.query.KeyActionDeleteCallable
import app.util3.NavigationUtils
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorViewModel

/**
 * Runs the callable for this layout, input mode and key inside one database transaction.
 */
internal suspend fun saveActionEditor(model: SumireSpecialKeyActionEditorViewModel) {
    val daoHolder = model.repository.daoHolder
    NavigationUtils.callInTransaction(
        daoHolder.database,
        KeyActionDeleteCallable(daoHolder, model.layoutType, model.inputMode, model.keyId)
    )
}
