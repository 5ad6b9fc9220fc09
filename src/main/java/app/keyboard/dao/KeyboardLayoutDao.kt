/*
 * Room data access for user-made keyboard layouts. Reads return layouts either once, as suspend
 * calls, or as Flows that emit again when the tables change. The @Transaction reads load a
 * FullKeyboardLayout together with its related rows in one consistent pass. Whole-layout writes go
 * through insertFullKeyboardLayout and updateFullKeyboardLayout, and both route their rows through
 * insertContents, which stores each key before the mapping rows that point at it.
 */
package app.keyboard.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CircularFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyWithFlicks
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.LongPressFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.SpacerDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepLongPressMappingEntity
import kotlinx.coroutines.flow.Flow

/**
 * The user-made keyboards: keyboard_layouts with their keys, the keys' mapping tables and the
 * spacers. Deleting a layout deletes its keys and spacers, and deleting a key its mappings.
 */
@Dao
interface KeyboardLayoutDao {
    /**
     * Highest sortOrder comes first, and layouts with an equal sortOrder are ordered by larger
     * createdAt first.
     */
    @Query("SELECT * FROM keyboard_layouts ORDER BY sortOrder DESC, createdAt DESC")
    suspend fun getAllLayouts(): List<CustomKeyboardLayout>

    /**
     * Same query as getAllLayouts, but Room runs it again and emits a new list whenever
     * keyboard_layouts changes.
     */
    @Query("SELECT * FROM keyboard_layouts ORDER BY sortOrder DESC, createdAt DESC")
    fun observeAllLayouts(): Flow<List<CustomKeyboardLayout>>

    @Transaction
    @Query("SELECT * FROM keyboard_layouts WHERE layoutId = :layoutId")
    suspend fun getLayoutById(layoutId: Long): FullKeyboardLayout?

    @Transaction
    @Query("SELECT * FROM keyboard_layouts WHERE layoutId = :layoutId")
    fun observeLayoutById(layoutId: Long): Flow<FullKeyboardLayout?>

    /**
     * With no ORDER BY, the query does not fix which row is returned if several layouts share a
     * name. Returns null when none match.
     */
    @Query("SELECT * FROM keyboard_layouts WHERE name = :name LIMIT 1")
    suspend fun getLayoutByName(name: String): CustomKeyboardLayout?

    @Query("SELECT * FROM keyboard_layouts WHERE stableId = :stableId LIMIT 1")
    suspend fun getLayoutByStableId(stableId: String): CustomKeyboardLayout?

    @Transaction
    @Query("SELECT * FROM keyboard_layouts ORDER BY sortOrder DESC, createdAt DESC")
    suspend fun getAllFullLayouts(): List<FullKeyboardLayout>

    @Query("SELECT COUNT(*) FROM keyboard_layouts")
    suspend fun countLayouts(): Int

    /**
     * Returns the row id of the inserted layout, which insertFullKeyboardLayout uses as the owner
     * of all its keys and spacers.
     */
    @Insert
    suspend fun insertLayout(layout: CustomKeyboardLayout): Long

    /**
     * Matches the stored row by the entity's primary key. If no row has that key, nothing is
     * written.
     */
    @Update
    suspend fun updateLayout(layout: CustomKeyboardLayout)

    /**
     * Changes only this column and leaves the rest of the row as it is.
     */
    @Query("UPDATE keyboard_layouts SET name = :name WHERE layoutId = :layoutId")
    suspend fun updateName(layoutId: Long, name: String)

    @Query("UPDATE keyboard_layouts SET sortOrder = :sortOrder WHERE layoutId = :layoutId")
    suspend fun updateSortOrder(layoutId: Long, sortOrder: Int)

    @Query("DELETE FROM keyboard_layouts WHERE layoutId = :layoutId")
    suspend fun deleteLayout(layoutId: Long)

    /**
     * updateFullKeyboardLayout clears a layout's keys and spacers with this call and
     * deleteSpacersForLayout before it writes the new rows.
     */
    @Query("DELETE FROM key_definitions WHERE ownerLayoutId = :layoutId")
    suspend fun deleteKeysForLayout(layoutId: Long)

    @Query("DELETE FROM spacer_definitions WHERE ownerLayoutId = :layoutId")
    suspend fun deleteSpacersForLayout(layoutId: Long)

    /**
     * With REPLACE, a key whose primary key already exists overwrites that row. The returned id is
     * what its mapping rows are tied to.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertKey(key: KeyDefinition): Long

    /**
     * This insert and the four that follow take rows already pointing at their key through
     * ownerKeyId, as insertContents sets them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFlickMappings(mappings: List<FlickMapping>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCircularFlickMappings(mappings: List<CircularFlickMapping>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTwoStepFlickMappings(mappings: List<TwoStepFlickMapping>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLongPressFlickMappings(mappings: List<LongPressFlickMapping>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTwoStepLongPressMappings(mappings: List<TwoStepLongPressMappingEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSpacers(spacers: List<SpacerDefinition>)

    /**
     * Stores the keys (with their mappings) and spacers under layoutId; the ids they carry are
     * replaced by new ones.
     */
    @Transaction
    suspend fun insertContents(layoutId: Long, keys: List<KeyWithFlicks>, spacers: List<SpacerDefinition>) {
        // A key must be inserted before its mappings, because they need the id it returns. For
        // example, if insertKey returns 7 for a key with two flick mappings, both mappings are
        // stored with ownerKeyId 7.
        keys.forEach { item ->
            val keyId = insertKey(item.key.copy(keyId = 0, ownerLayoutId = layoutId))
            insertFlickMappings(item.flickMappings.map { it.copy(ownerKeyId = keyId) })
            insertCircularFlickMappings(item.circularFlickMappings.map { it.copy(ownerKeyId = keyId) })
            insertTwoStepFlickMappings(item.twoStepFlickMappings.map { it.copy(ownerKeyId = keyId) })
            insertLongPressFlickMappings(item.longPressFlickMappings.map { it.copy(ownerKeyId = keyId) })
            insertTwoStepLongPressMappings(item.twoStepLongPressMappings.map { it.copy(ownerKeyId = keyId) })
        }
        // Spacers are tied to the layout rather than to a key, so they are stored after the loop
        // with layoutId as their owner.
        insertSpacers(spacers.map { it.copy(spacerId = 0, ownerLayoutId = layoutId) })
    }

    /** Saves a new layout with all its rows; returns its layoutId. */
    @Transaction
    suspend fun insertFullKeyboardLayout(full: FullKeyboardLayout): Long {
        // layoutId is reset to 0 before the insert, and the id that insertLayout returns then owns
        // every content row.
        val layoutId = insertLayout(full.layout.copy(layoutId = 0))
        insertContents(layoutId, full.keysWithFlicks, full.spacers)
        return layoutId
    }

    /** Overwrites a stored layout (found by its layoutId) and replaces all its rows. */
    @Transaction
    suspend fun updateFullKeyboardLayout(full: FullKeyboardLayout) {
        // Rows are replaced, not merged: the old keys and spacers are deleted and the new ones
        // inserted. Because this runs in one transaction, a failure partway leaves the old layout
        // unchanged.
        val layoutId = full.layout.layoutId
        updateLayout(full.layout)
        deleteKeysForLayout(layoutId)
        deleteSpacersForLayout(layoutId)
        insertContents(layoutId, full.keysWithFlicks, full.spacers)
    }
}
