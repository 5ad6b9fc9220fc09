package quanonex

import androidx.lifecycle.ViewModel
import app.di.AppPreferences
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The screen's state: the pairs, and while a pair is being added or edited, its index (null when
 * new) and text. isEditing asks the screen to open the dialog; the dialog's text ends it.
 */
data class CursorTargetUiState(
    val items: List<String>,
    val isEditing: Boolean = false,
    val editingIndex: Int? = null,
    val newItemText: String? = null,
    val message: String? = null,
) {
    val canSave: Boolean get() = (newItemText?.trim()?.length ?: 2) == 2
}

@HiltViewModel
class CursorTargetViewModel @Inject constructor() : ViewModel() {
    // 内部用の可変ステート
    private val mutableTargets = MutableStateFlow(AppPreferences.loadTargets())

    // 外部公開用の読み取り専用ステート
    val targets: StateFlow<List<String>> = mutableTargets.asStateFlow()

    /**
     * 保存する（2文字以外を除外して永続化し、ステートへ反映）
     */
    fun saveTargets(targetList: List<String>) {
        // Entries are trimmed and kept only at exactly two characters, then deduplicated; e.g. ["
        // ab", "ab", "abc"] becomes ["ab"].
        val immutableList = targetList.mapNotNull {
            val target = it.trim()
            if (target.length == 2) target else null
        }.distinct()

        val edit = AppPreferences.preferences.edit()
        edit.putString(
            AppPreferences.targetsPair.first,
            AppPreferences.targetsSerializer.encode(
                immutableList.mapNotNull {
                    val target = it.trim()
                    if (target.length == 2) target else null
                }.distinct()
            )
        )
        // apply writes to disk asynchronously, so the state below updates without waiting for it.
        edit.apply()

        // ステートへ反映
        mutableTargets.value = immutableList
        mutableUiState.update { it.copy(items = immutableList) }
    }

    private val mutableUiState = MutableStateFlow(CursorTargetUiState(mutableTargets.value))
    val uiState: StateFlow<CursorTargetUiState> = mutableUiState.asStateFlow()

    fun startEditing(index: Int) {
        val text = uiState.value.items.getOrNull(index) ?: return
        mutableUiState.update { it.copy(isEditing = true, editingIndex = index, newItemText = text) }
    }

    fun updateDialogText(text: String) = mutableUiState.update { it.copy(isEditing = false, newItemText = text) }

    fun cancelEditing() = mutableUiState.update { it.copy(isEditing = false, editingIndex = null, newItemText = null) }

    fun messageConsumed() = mutableUiState.update { it.copy(message = null) }

    /** Stores the dialog's text in place of the edited pair, or as a new one. */
    fun saveItem() {
        val state = uiState.value
        val text = state.newItemText?.trim() ?: return
        cancelEditing()
        // saveTargets keeps only two-character pairs, so another text would only drop the edited pair.
        if (text.length != 2) {
            mutableUiState.update { it.copy(message = "2文字で入力してください") }
            return
        }
        val items = state.items.toMutableList()
        state.editingIndex?.let { items[it] = text } ?: items.add(text)
        saveTargets(items)
    }

    fun deleteItem(index: Int) {
        if (index in uiState.value.items.indices) saveTargets(uiState.value.items.filterIndexed { i, _ -> i != index })
    }
}
