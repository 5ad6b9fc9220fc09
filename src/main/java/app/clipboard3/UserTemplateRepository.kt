package app.clipboard3

import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import javax.inject.Inject
import javax.inject.Singleton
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
    /** Templates whose reading starts with reading. */
    suspend fun searchByReading(reading: String): List<UserTemplate> = userTemplateDao.findByReadingPrefix(reading)

    /** Every template, by reading. */
    suspend fun getAll(): List<UserTemplate> = userTemplateDao.observeAll().first()
}
