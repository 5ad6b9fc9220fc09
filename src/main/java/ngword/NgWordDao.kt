/*
 * Room queries on ng_word: add, look up by reading and word, list all, observe live, and delete.
 */
package ngword

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord
import kotlinx.coroutines.flow.Flow

@Dao
interface NgWordDao {
    /**
     * A row that conflicts on a key is replaced, and the new row's id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(ngWord: NgWord): Long

    /**
     * Returns at most one row, or null when no row has both this reading and this word.
     */
    @Query("SELECT * FROM ng_word WHERE yomi = :yomi AND tango = :tango LIMIT 1")
    suspend fun find(yomi: String, tango: String): NgWord?

    @Query("SELECT * FROM ng_word")
    suspend fun getAll(): List<NgWord>

    /**
     * Re-emits, sorted by reading, after each change to ng_word.
     */
    @Query("SELECT * FROM ng_word ORDER BY yomi ASC")
    fun observeAll(): Flow<List<NgWord>>

    @Delete
    suspend fun delete(ngWord: NgWord)

    @Query("DELETE FROM ng_word")
    suspend fun deleteAll()
}
