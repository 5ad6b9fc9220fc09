/*
 * Room data access for the user_template table: it inserts, updates, deletes and clears rows, and
 * finds them by exact word and reading, by reading prefix or as a reading-sorted flow.
 */
package usertemplate

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import kotlinx.coroutines.flow.Flow

@Dao
interface UserTemplateDao {
    /**
     * A row that breaks a key or unique constraint is skipped, and Room then returns -1 instead of
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(item: UserTemplate): Long

    /**
     * Update and delete match the row by its primary key.
     */
    @Update
    suspend fun update(item: UserTemplate)

    @Delete
    suspend fun delete(item: UserTemplate)

    /** Entries whose reading starts with prefix. */
    @Query("SELECT * FROM user_template WHERE reading LIKE :prefix || '%'")
    suspend fun findByReadingPrefix(prefix: String): List<UserTemplate>

    /**
     * LIMIT 1 gives at most one row, or null, even when several rows share the word and reading.
     */
    @Query("SELECT * FROM user_template WHERE word = :word AND reading = :reading LIMIT 1")
    suspend fun findByWordAndReading(word: String, reading: String): UserTemplate?

    @Query("SELECT * FROM user_template ORDER BY reading ASC")
    fun observeAll(): Flow<List<UserTemplate>>

    /**
     * Empties the whole table in one statement.
     */
    @Query("DELETE FROM user_template")
    suspend fun deleteAll()
}
