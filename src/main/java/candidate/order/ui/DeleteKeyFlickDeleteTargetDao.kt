/*
 * Room access to the delete-key flick targets: insert, delete, and two reads in the same order.
 */
package candidate.order.ui

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DeleteKeyFlickDeleteTargetDao {
    /** -1 when the symbol is already a target. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(target: DeleteKeyFlickDeleteTarget): Long

    @Delete
    suspend fun delete(target: DeleteKeyFlickDeleteTarget)

    /**
     * Ties on sortOrder fall back to id, so equal orders keep insertion order; observeAll emits
     * this list again on each table change.
     */
    @Query("SELECT * FROM delete_key_flick_delete_targets ORDER BY sortOrder ASC, id ASC")
    suspend fun getAll(): List<DeleteKeyFlickDeleteTarget>

    @Query("SELECT * FROM delete_key_flick_delete_targets ORDER BY sortOrder ASC, id ASC")
    fun observeAll(): Flow<List<DeleteKeyFlickDeleteTarget>>
}
