package app.clipboard3

import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import kotlinx.coroutines.CoroutineScope

/**
 * The block that reads every user template for the keyboard's template list.
 */
class UserTemplateQuery(
    private val repository: UserTemplateRepository
) : suspend (CoroutineScope) -> List<UserTemplate> {
    override suspend fun invoke(scope: CoroutineScope): List<UserTemplate> = repository.getAll()
}
