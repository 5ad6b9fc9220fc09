package app.clipboard3

import database.CandidateItem2
import database.GemmaPromptTemplateDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * The Gemma prompt templates, edited on their settings screen and offered by the keyboard.
 */
@Singleton
class GemmaPromptTemplateRepository @Inject constructor(
    private val dao: GemmaPromptTemplateDao
) {
    fun observeAll(): Flow<List<CandidateItem2>> = dao.observeAll()

    suspend fun insert(template: CandidateItem2): Long = dao.insert(template)

    suspend fun update(template: CandidateItem2) = dao.update(template)

    suspend fun delete(template: CandidateItem2) = dao.delete(template)

    /** The sortOrder that puts a new template last. */
    suspend fun nextSortOrder(): Int = dao.nextSortOrder()

    /** At most limit enabled templates, in their order. */
    suspend fun findEnabled(limit: Int): List<CandidateItem2> = dao.findEnabled(limit)
}
