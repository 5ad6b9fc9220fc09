/*
 * Saves a template from editor input. A null template inserts a new item, and any other template
 * is updated from a copy with the new title, body and flag.
 */
package gemma.template

import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateViewModel
import database.CandidateItem2

suspend fun GemmaPromptTemplateViewModel.insertTemplateContinuation(
    template: CandidateItem2?,
    title: String,
    body: String,
    isFavorite: Boolean
) {
    // One timestamp fills both createdAt and updatedAt for new items, so they start out equal.
    val now = System.currentTimeMillis()
    if (template == null) {
        repository.insert(
            CandidateItem2(
                id = 0L,
                title = title,
                prompt = body,
                isEnabled = isFavorite,
                sortOrder = repository.nextSortOrder(),
                createdAt = now,
                updatedAt = now
            )
        )
    } else {
        // copy keeps the existing id, sortOrder and createdAt, and changes only the text, the flag
        // and updatedAt.
        repository.update(
            template.copy(
                title = title,
                prompt = body,
                isEnabled = isFavorite,
                updatedAt = now
            )
        )
    }
}
