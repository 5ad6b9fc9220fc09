/*
 * Room access to learn_table, the learned words: insert, update, delete, prefix search on the
 * reading, and a live sorted list.
 */
package learning

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface LearnDao {
    /**
     * When a row conflicts, it is left unchanged and the call returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: LearnEntity): Long

    @Update
    suspend fun update(entity: LearnEntity)

    @Delete
    suspend fun delete(entity: LearnEntity)

    /** Learned words whose reading starts with prefix. */
    @Query("SELECT * FROM learn_table WHERE input LIKE :prefix || '%'")
    suspend fun findByInputPrefix(prefix: String): List<LearnEntity>

    /**
     * Emits the whole table again, sorted by reading, whenever learn_table changes.
     */
    @Query("SELECT * FROM learn_table ORDER BY input ASC")
    fun observeAll(): Flow<List<LearnEntity>>

    /**
     * After this, observeAll emits an empty list.
     */
    @Query("DELETE FROM learn_table")
    suspend fun deleteAll()
}
