/*
 * Runs a translation of the query through GemmaTranslateTask on the Default dispatcher. The
 * service's translation repository is fetched on the caller's context first.
 */
package app.ime.async

import app.gemma.translate.GemmaTranslateTask
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RepositoryQueryTask(
    private val service: IMEService,
) {

    suspend fun run(query: String) =
        service.translationRepository().let { repository ->
            withContext(Dispatchers.Default) {
                GemmaTranslateTask(query, repository).run()
            }
        }
}
