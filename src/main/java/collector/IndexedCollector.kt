package collector

import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateViewModel
import database.CandidateItem2
import kotlinx.coroutines.flow.FlowCollector

/** Takes the prompt templates: kind 10 into the screen's list, else (11) into the view model. */
class IndexedCollector(private val kind: Int, private val owner: Any) : FlowCollector<List<CandidateItem2>> {
    override suspend fun emit(value: List<CandidateItem2>) {
        when (kind) {
            10 -> (owner as GemmaPromptTemplateFragment).adapter.submitList(value)
            else -> (owner as GemmaPromptTemplateViewModel).templates.value = value
        }
    }
}
