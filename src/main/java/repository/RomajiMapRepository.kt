package repository

import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapDao
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * The romaji maps (romaji -> kana and letters consumed); one of them is active and used by romaji
 * input.
 */
@Singleton
class RomajiMapRepository @Inject constructor(
    private val romajiMapDao: RomajiMapDao
) {
    val activeMap: Flow<RomajiMapEntity?> = romajiMapDao.observeActive()

    fun getAllRomajiMapStream(): Flow<List<RomajiMapEntity>> = romajiMapDao.observeAll()

    suspend fun getMapById(id: Long): RomajiMapEntity? = romajiMapDao.getById(id)

    suspend fun insertRomajiMap(map: RomajiMapEntity): Long = romajiMapDao.insert(map)

    suspend fun updateRomajiMap(map: RomajiMapEntity) = romajiMapDao.update(map)

    suspend fun deleteRomajiMap(map: RomajiMapEntity) = romajiMapDao.delete(map)

    /** map becomes the only active map. */
    suspend fun updateAllExceptSelected(map: RomajiMapEntity) = romajiMapDao.setActive(map.id)
}
