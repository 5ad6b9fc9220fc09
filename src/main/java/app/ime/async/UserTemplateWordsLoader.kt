/*
 * Loads the user templates on the IO dispatcher by running the query object as the context block.
 * It then passes their words, together with the full template list, to the apply step on the Main
 * dispatcher. The IO step must finish before the Main step runs.
 */
package app.ime.async

import app.clipboard3.UserTemplateQuery
import databinding.MainLayoutBinding as ConverterTable
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UserTemplateWordsLoader(
    private val imeService: IMEService,
    private val templateSource: ConverterTable
) {
    suspend fun load() {
        val templates = withContext(
            Dispatchers.IO,
            UserTemplateQuery(imeService.userTemplateRepository)
        )
        val wordTemplates = templates.map { it.word }
        withContext(
            Dispatchers.Main,
            ApplyTemplateWords(imeService, templateSource, wordTemplates, templates)
        )
    }
}
