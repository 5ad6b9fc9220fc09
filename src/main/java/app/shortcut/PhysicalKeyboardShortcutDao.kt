/*
 * Room data access for physical keyboard shortcut items: suspend calls insert, update, delete and
 * count rows, while reads return flows that Room re-runs whenever the table changes.
 */
package app.shortcut

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface PhysicalKeyboardShortcutDao {
    /**
     * Returns the row id of the inserted item.
     */
    @Insert
    suspend fun insert(item: PhysicalKeyboardShortcutItem): Long

    @Insert
    suspend fun insertAll(items: List<PhysicalKeyboardShortcutItem>)

    @Update
    suspend fun update(item: PhysicalKeyboardShortcutItem)

    @Delete
    suspend fun delete(item: PhysicalKeyboardShortcutItem)

    /**
     * Equal sortOrder values fall back to id, so the list order stays stable.
     */
    @Query("SELECT * FROM physical_keyboard_shortcut_items ORDER BY sortOrder ASC, id ASC")
    fun getAll(): Flow<List<PhysicalKeyboardShortcutItem>>

    @Query("SELECT * FROM physical_keyboard_shortcut_items WHERE enabled = 1 ORDER BY sortOrder ASC, id ASC")
    fun getEnabled(): Flow<List<PhysicalKeyboardShortcutItem>>

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM physical_keyboard_shortcut_items WHERE id = :id")
    fun getShortcutItemByIdFlow(id: Long): Flow<PhysicalKeyboardShortcutItem?>

    @Query("SELECT COUNT(*) FROM physical_keyboard_shortcut_items")
    suspend fun count(): Int
}
