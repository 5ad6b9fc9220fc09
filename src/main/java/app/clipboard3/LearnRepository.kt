package app.clipboard3

import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import learning.LearnDao

/**
 * The learning data: conversions the user committed, stored by reading.
 */
@Singleton
class LearnRepository @Inject constructor(
    private val learnDao: LearnDao
) {
    /** A reading and word pair already learned is kept as it is. */
    suspend fun insert(entity: LearnEntity) {
        learnDao.insert(entity)
    }

    /** Every learned entry, by reading. */
    val entities: Flow<List<LearnEntity>> = learnDao.observeAll()

    suspend fun update(entity: LearnEntity) = learnDao.update(entity)

    /** Learned entries whose reading starts with input. */
    suspend fun findEntities(input: String): List<LearnEntity> = learnDao.findByInputPrefix(input)
}
