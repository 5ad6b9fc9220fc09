/*
 * Reads and writes the shortcut toolbar's buttons, always ordered by sortOrder. replaceAll deletes
 * and inserts in one transaction.
 */
package shortcuts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ShortcutItemDao {
    @Query("SELECT * FROM shortcut_items ORDER BY sortOrder ASC")
    suspend fun getAll(): List<ShortcutItem>

    @Query("SELECT * FROM shortcut_items ORDER BY sortOrder ASC")
    fun observeAll(): Flow<List<ShortcutItem>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<ShortcutItem>)

    @Query("DELETE FROM shortcut_items")
    suspend fun deleteAll()

    /** The toolbar becomes exactly items. */
    @Transaction
    suspend fun replaceAll(items: List<ShortcutItem>) {
        // The delete comes first because REPLACE only overwrites rows with the same id, so stale
        // buttons would otherwise remain.
        deleteAll()
        insertAll(items)
    }
}
