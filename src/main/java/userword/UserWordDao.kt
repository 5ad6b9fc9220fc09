/*
 * Room data access for the user_word table: it inserts, updates, deletes and clears rows, and
 * finds them by exact word and reading, by reading prefix or as a reading-sorted flow.
 */
package userword

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import kotlinx.coroutines.flow.Flow

@Dao
interface UserWordDao {
    /**
     * A row that breaks a key or unique constraint is skipped, and Room then returns -1 instead of
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(item: UserWord): Long

    @Update
    suspend fun update(item: UserWord)

    @Delete
    suspend fun delete(item: UserWord)

    /** Entries whose reading starts with prefix. */
    @Query("SELECT * FROM user_word WHERE reading LIKE :prefix || '%'")
    suspend fun findByReadingPrefix(prefix: String): List<UserWord>

    /**
     * LIMIT 1 gives at most one row, or null, even when several rows share the word and reading.
     */
    @Query("SELECT * FROM user_word WHERE word = :word AND reading = :reading LIMIT 1")
    suspend fun findByWordAndReading(word: String, reading: String): UserWord?

    @Query("SELECT * FROM user_word ORDER BY reading ASC")
    fun observeAll(): Flow<List<UserWord>>

    /**
     * Removes every user word in one statement.
     */
    @Query("DELETE FROM user_word")
    suspend fun deleteAll()
}
