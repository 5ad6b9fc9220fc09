package app.keyboard.query

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface SpecialKeyPlacementOverrideDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(entities: List<KeyLayoutEntity>)

    @Query("DELETE FROM sumire_special_key_placement_overrides WHERE layout_type = :layoutType AND input_mode = :inputMode")
    suspend fun clearPlacementOverrides(layoutType: String, inputMode: String)

    @Query("SELECT * FROM sumire_special_key_placement_overrides WHERE layout_type = :layoutType AND input_mode = :inputMode")
    fun observePlacementOverrides(layoutType: String, inputMode: String): Flow<List<KeyLayoutEntity>>

    @Query("SELECT * FROM sumire_special_key_placement_overrides")
    suspend fun getAll(): List<KeyLayoutEntity>

    @Query("SELECT * FROM sumire_special_key_placement_overrides")
    fun observeAll(): Flow<List<KeyLayoutEntity>>

    /** The placements stored for each layout type and input mode in entities become exactly those rows. */
    @Transaction
    suspend fun replacePlacementOverrides(entities: List<KeyLayoutEntity>) {
        entities.map { it.layoutType to it.inputMode }.distinct().forEach { (layoutType, inputMode) ->
            clearPlacementOverrides(layoutType, inputMode)
        }
        upsertAll(entities)
    }
}
