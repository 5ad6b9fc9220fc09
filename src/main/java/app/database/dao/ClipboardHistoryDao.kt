/*
 * Room data-access interface for the clipboard_history table. An insert returns the new row id,
 * and single rows are pinned, updated or deleted by id. Reads come back newest first, either as a
 * Flow that emits again on each table change or once as a list.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import kotlinx.coroutines.flow.Flow

@Dao
interface ClipboardHistoryDao {
    @Insert
    suspend fun insert(item: ClipboardHistoryItem): Long

    @Update
    suspend fun update(item: ClipboardHistoryItem)

    @Query("UPDATE clipboard_history SET isPinned = :isPinned WHERE id = :id")
    suspend fun setPinned(id: Long, isPinned: Boolean)

    @Query("DELETE FROM clipboard_history WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("DELETE FROM clipboard_history")
    suspend fun deleteAll()

    /** Newest first. */
    @Query("SELECT * FROM clipboard_history ORDER BY timestamp DESC")
    fun observeAll(): Flow<List<ClipboardHistoryItem>>

    /**
     * A one-time read in the same newest-first order as observeAll.
     */
    @Query("SELECT * FROM clipboard_history ORDER BY timestamp DESC")
    suspend fun getAll(): List<ClipboardHistoryItem>

    /**
     * Null when no row has that id.
     */
    @Query("SELECT * FROM clipboard_history WHERE id = :id")
    suspend fun getById(id: Long): ClipboardHistoryItem?

    /** Unpinned entries older than cutoff (epoch milliseconds). */
    @Query("SELECT * FROM clipboard_history WHERE isPinned = 0 AND timestamp < :cutoff")
    suspend fun getExpired(cutoff: Long): List<ClipboardHistoryItem>

    /**
     * Null when no row has that id.
     */
    @Query("SELECT contentPath FROM clipboard_history WHERE id = :id")
    suspend fun getContentPath(id: Long): String?
}
