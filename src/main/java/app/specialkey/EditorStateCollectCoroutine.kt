/*
 * Feeds the view model's event flow into an EditorStateCollector bound to this fragment.
 */
package app.specialkey

import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorFragment

internal suspend fun SumireSpecialKeyEditorFragment.collectEditorState() {
    viewModel.eventHolder.flow.collect(
        EditorStateCollector(this)
    )
}
