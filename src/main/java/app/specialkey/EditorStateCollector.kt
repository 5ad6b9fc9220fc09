package app.specialkey

import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorFragment
import kotlinx.coroutines.flow.FlowCollector

/** Shows each state of the special-key placement editor on its screen. */
class EditorStateCollector(private val fragment: SumireSpecialKeyEditorFragment) : FlowCollector<SumireSpecialKeyEditorUiState> {
    override suspend fun emit(value: SumireSpecialKeyEditorUiState) = fragment.render(value)
}
