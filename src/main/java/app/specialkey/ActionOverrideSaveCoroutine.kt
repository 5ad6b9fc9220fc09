/*
 * Writes the editor's per-direction drafts for one key to the database, then tells the screen to
 * leave. Every direction in the enum is visited once, and a missing draft falls back to a default
 * draft, so each direction gets either an upsert or a delete. The navigation flag is set only
 * after the loop, once all writes have returned.
 */
package app.specialkey

import app.keyboard.query.KeyActionEntity
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorViewModel
import kotlinx.coroutines.flow.update

internal suspend fun saveActionOverrides(
    viewModel: SumireSpecialKeyActionEditorViewModel,
    state: SpecialKeyActionEditorUiState
) {
    val repository = viewModel.repository
    // Iterating over the enum entries rather than the map's keys means directions absent from
    // drafts are still written or deleted through the default draft.
    SumireSpecialKeyDirection.entries.forEach { action ->
        val draft = state.drafts[action] ?: SpecialKeyActionDraft()
        when {
            // Only KEY_ACTION drafts store their value as a row, with inputText left null and
            // updatedAt set to the current time.
            draft.actionType == SpecialKeyActionType.KEY_ACTION -> {
                repository.daoHolder.upsert(
                    KeyActionEntity(
                        layoutType = state.layoutType,
                        inputMode = state.inputMode,
                        keyId = state.keyId,
                        direction = action.name,
                        actionType = draft.actionType.name,
                        actionValue = draft.value,
                        inputText = null,
                        updatedAt = System.currentTimeMillis()
                    )
                )
            }

            else -> {
                // Any other draft removes the direction's override.
                repository.daoHolder.deleteDirection(state.layoutType, state.inputMode, state.keyId, action.name)
            }
        }
    }
    viewModel.mutableState.update { it.copy(navigateBack = true) }
}
