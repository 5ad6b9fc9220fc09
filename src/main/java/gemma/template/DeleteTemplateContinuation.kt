/*
 * Suspends while the view model's repository deletes the given template.
 */
package gemma.template

import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateViewModel
import database.CandidateItem2

suspend fun GemmaPromptTemplateViewModel.deleteTemplateContinuation(item: CandidateItem2) {
    repository.delete(item)
}
