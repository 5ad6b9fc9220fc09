package keys

import app.keyboard.query.KeyActionEntity
import app.keyboard.query.KeyLayoutEntity
import app.keyboard.query.SpecialKeyActionOverrideDao
import app.keyboard.query.SpecialKeyPlacementOverrideDao
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

/**
 * The user's changes to the special keys, per keyboard layout type and input mode: where each key
 * sits (placement) and what each of its directions does (action).
 */
@Singleton
class SpecialKeyOverrideRepository @Inject constructor(
    val daoHolder: SpecialKeyActionOverrideDao,
    private val placementDao: SpecialKeyPlacementOverrideDao
) {
    fun observeActionOverrides(layoutType: String, inputMode: String): Flow<List<KeyActionEntity>> =
        daoHolder.observeActionOverrides(layoutType, inputMode)

    /** The action overrides of one key. */
    fun observeActionOverride(layoutType: String, inputMode: String, keyId: String): Flow<List<KeyActionEntity>> =
        daoHolder.observeActionOverride(layoutType, inputMode, keyId)

    fun observePlacementOverrides(layoutType: String, inputMode: String): Flow<List<KeyLayoutEntity>> =
        placementDao.observePlacementOverrides(layoutType, inputMode)

    /** The placements of each layout type and input mode in entities become exactly those rows. */
    suspend fun replacePlacementOverrides(entities: List<KeyLayoutEntity>) = placementDao.replacePlacementOverrides(entities)

    suspend fun clearPlacementOverrides(layoutType: String, inputMode: String) =
        placementDao.clearPlacementOverrides(layoutType, inputMode)

    suspend fun clearActionOverrides(layoutType: String, inputMode: String) =
        daoHolder.clearActionOverrides(layoutType, inputMode)
}
