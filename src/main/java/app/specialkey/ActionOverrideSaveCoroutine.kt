package app.specialkey

import app.keyboard.query.KeyActionEntity
import app.keyboard.query.KeyActionInsertCallable
import app.util3.NavigationUtils
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorViewModel
import kotlinx.coroutines.flow.update

internal suspend fun saveActionOverrides(
    viewModel: SumireSpecialKeyActionEditorViewModel,
    state: SpecialKeyActionEditorUiState
) {
    val repository = viewModel.repository
    // Every direction is written, including ones with no draft, which fall back to a default
    // SpecialKeyActionDraft.
    SumireSpecialKeyDirection.entries.forEach { action ->
        val draft = state.drafts[action] ?: SpecialKeyActionDraft()
        when {
            // Only KEY_ACTION drafts store their value as a row, with displayName left null and
            // updatedAt set to the current time.
            draft.actionType == SpecialKeyActionType.KEY_ACTION -> {
                // Each direction commits in its own transaction, so a throw stops the loop with
                // earlier directions already stored.
                NavigationUtils.callInTransaction(
                    repository.daoHolder.database,
                    RuleUpsertCallable(
                        repository.daoHolder,
                        KeyActionEntity(
                            layoutType = state.layoutType,
                            inputMode = state.inputMode,
                            keyId = state.keyId,
                            action = action.name,
                            actionType = draft.actionType.name,
                            value = draft.value,
                            displayName = null,
                            updatedAt = System.currentTimeMillis()
                        )
                    )
                )
            }

            else -> {
                NavigationUtils.callInTransaction(
                    repository.daoHolder.database,
                    KeyActionInsertCallable(
                        repository.daoHolder,
                        state.layoutType,
                        state.inputMode,
                        state.keyId,
                        action.name
                    )
                )
            }
        }
    }
    // Set only after every direction is saved, so a throw leaves the editor open.
    viewModel.mutableState.update { it.copy(navigateBack = true) }
}
