/*
 * Feeds each repository template emission to an IndexedCollector bound to this view model.
 */
package gemma.template

import collector.IndexedCollector
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateViewModel

suspend fun GemmaPromptTemplateViewModel.fetchTemplatesContinuation() {
    repository.observeAll().collect(IndexedCollector(11, this))
}
