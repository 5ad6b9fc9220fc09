package keys

import app.keyboard.query.KeyActionEntity
import app.keyboard.query.KeyLayoutEntity
import app.keyboard.query.SpecialKeyActionOverrideDao
import app.keyboard.query.SpecialKeyPlacementOverrideDao
import app.specialkey.SpecialKeyAction
import app.specialkey.SpecialKeyActionType
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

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

    /** The saved action of each direction of one key; a direction with none has the default. */
    fun loadActionOverrides(layoutType: String, inputMode: String, keyId: String): Flow<Map<SumireSpecialKeyDirection, SpecialKeyAction>> =
        observeActionOverride(layoutType, inputMode, keyId).map { rows ->
            val byDirection = rows.associateBy { it.direction }
            SumireSpecialKeyDirection.entries.associateWith { direction ->
                byDirection[direction.name]?.let { SpecialKeyAction(SpecialKeyActionType.valueOf(it.actionType), it.actionValue) } ?: SpecialKeyAction()
            }
        }

    /** Every saved action override, for the keyboard. */
    fun observeAllActionOverrides(): Flow<List<KeyActionEntity>> = daoHolder.observeAll()

    /** Every saved placement, for the keyboard. */
    fun observeAllPlacementOverrides(): Flow<List<KeyLayoutEntity>> = placementDao.observeAll()

    fun observePlacementOverrides(layoutType: String, inputMode: String): Flow<List<KeyLayoutEntity>> =
        placementDao.observePlacementOverrides(layoutType, inputMode)

    /** The placements of each layout type and input mode in entities become exactly those rows. */
    suspend fun replacePlacementOverrides(entities: List<KeyLayoutEntity>) = placementDao.replacePlacementOverrides(entities)

    suspend fun clearPlacementOverrides(layoutType: String, inputMode: String) =
        placementDao.clearPlacementOverrides(layoutType, inputMode)

    suspend fun clearActionOverrides(layoutType: String, inputMode: String) =
        daoHolder.clearActionOverrides(layoutType, inputMode)
}
