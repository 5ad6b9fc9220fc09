package app.clipboard3

import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import usertemplate.UserTemplateDao

/**
 * The user templates: fixed phrases with readings that the keyboard offers as candidates and in
 * its template list.
 */
@Singleton
class UserTemplateRepository @Inject constructor(
    private val userTemplateDao: UserTemplateDao
) {
    val templates: Flow<List<UserTemplate>> = userTemplateDao.observeAll()

    /** True when another template (one with a different id) has the same word and reading. */
    suspend fun isDuplicate(word: String, reading: String, id: Long): Boolean =
        userTemplateDao.findByWordAndReading(word, reading)?.let { it.id != id } ?: false

    /** A template with id 0 is added; one with an id overwrites that template. */
    suspend fun insertTemplate(template: UserTemplate) {
        if (template.id == 0L) userTemplateDao.insert(template) else userTemplateDao.update(template)
    }

    /** Templates whose reading starts with reading. */
    suspend fun searchByReading(reading: String): List<UserTemplate> = userTemplateDao.findByReadingPrefix(reading)

    /** Every template, by reading. */
    suspend fun getAll(): List<UserTemplate> = userTemplateDao.observeAll().first()
}
