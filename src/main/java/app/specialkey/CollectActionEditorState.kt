/*
 * Renders every UI state the view model emits; the call suspends for as long as the flow keeps
 * collecting.
 */
package app.specialkey

import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorFragment

class CollectActionEditorState(private val fragment: SumireSpecialKeyActionEditorFragment) {
    suspend fun run() {
        fragment.viewModel.uiState.collect { state ->
            fragment.render(state)
        }
    }
}
