package app.keyboard.query

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SpecialKeyActionOverrideDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(entity: KeyActionEntity)

    @Query("DELETE FROM sumire_special_key_action_overrides WHERE layout_type = :layoutType AND input_mode = :inputMode AND key_id = :keyId AND direction = :direction")
    suspend fun deleteDirection(layoutType: String, inputMode: String, keyId: String, direction: String)

    @Query("DELETE FROM sumire_special_key_action_overrides WHERE layout_type = :layoutType AND input_mode = :inputMode AND key_id = :keyId")
    suspend fun deleteForKey(layoutType: String, inputMode: String, keyId: String)

    @Query("DELETE FROM sumire_special_key_action_overrides WHERE layout_type = :layoutType AND input_mode = :inputMode")
    suspend fun clearActionOverrides(layoutType: String, inputMode: String)

    @Query("SELECT * FROM sumire_special_key_action_overrides WHERE layout_type = :layoutType AND input_mode = :inputMode")
    fun observeActionOverrides(layoutType: String, inputMode: String): Flow<List<KeyActionEntity>>

    @Query("SELECT * FROM sumire_special_key_action_overrides WHERE layout_type = :layoutType AND input_mode = :inputMode AND key_id = :keyId")
    fun observeActionOverride(layoutType: String, inputMode: String, keyId: String): Flow<List<KeyActionEntity>>

    @Query("SELECT * FROM sumire_special_key_action_overrides")
    fun observeAll(): Flow<List<KeyActionEntity>>

    @Query("SELECT * FROM sumire_special_key_action_overrides")
    suspend fun getAll(): List<KeyActionEntity>
}
