/*
 * Streams the action overrides stored for the view model's layout type, input mode and key id, and
 * applies each new emission to the view model.
 */
package app.specialkey

import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorViewModel

class LoadSpecialKeyActionOverrides(private val viewModel: SumireSpecialKeyActionEditorViewModel) {
    suspend fun run() {
        viewModel.repository.observeActionOverride(viewModel.layoutType, viewModel.inputMode, viewModel.keyId).collect { overrides ->
            viewModel.applyActionOverrides(overrides)
        }
    }
}
