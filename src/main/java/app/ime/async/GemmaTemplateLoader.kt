/*
 * Loads prompt templates inside a coroutine and then switches to the main dispatcher. There it
 * runs TemplateCandidateListUpdater with the input, candidate and index it was built with, plus
 * the loaded templates.
 */
package app.ime.async

import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import candidate.Candidate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GemmaTemplateLoader(
    private val service: IMEService,
    private val input: String,
    private val candidate: Candidate,
    private val index: Int,
) {
    suspend operator fun invoke() {
        // When the Gemma state is not ready, the updater still runs, but with an empty list.
        // Otherwise, enabled templates are requested with gemmaTemplateLimit as the limit.
        val templates = if (!service.gemmaState.isReady) {
            emptyList()
        } else {
            service.gemmaPromptTemplateRepository.findEnabled(limit = service.gemmaTemplateLimit)
        }
        withContext(Dispatchers.Main) {
            TemplateCandidateListUpdater(service, input, candidate, index, templates).invoke()
        }
    }
}
