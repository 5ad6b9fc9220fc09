/*
 * Collects the view model's templates into an IndexedCollector built from 10 and this fragment.
 */
package gemma.template

import collector.IndexedCollector
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment

suspend fun GemmaPromptTemplateFragment.loadTemplatesContinuation() {
    val viewModel = viewModelLazy.value
    viewModel.templates.collect(IndexedCollector(10, this))
}
