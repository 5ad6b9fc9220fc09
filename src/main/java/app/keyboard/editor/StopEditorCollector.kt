/*
 * Collects the same editor state flow with mode 1, so each emission is checked only for the
 * duplicate-name error.
 */
package app.keyboard.editor

import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorFragment

internal suspend fun stopEditorCollector(editorFragment: KeyboardEditorFragment) {
    editorFragment.viewModel.editorStateSource.flow.collect(EditorStateCollector(editorFragment, 1))
}
