package gemma.template

import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateViewModel
import database.CandidateItem2

suspend fun GemmaPromptTemplateViewModel.touchTemplateContinuation(template: CandidateItem2, isFavorite: Boolean) {
    // updatedAt is bumped even when isEnabled is unchanged. All other fields stay as given.
    repository.update(
        template.copy(
            isEnabled = isFavorite,
            updatedAt = System.currentTimeMillis()
        )
    )
}
