/*
 * Collects the view model's editor state flow with the mode-0 collector, so each emission is bound
 * to the fragment's views.
 */
package app.keyboard.editor

import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorFragment

internal suspend fun startEditorCollector(editorFragment: KeyboardEditorFragment) {
    editorFragment.viewModel.editorStateSource.flow.collect(
        collector = EditorStateCollector(editorFragment, 0)
    )
}
