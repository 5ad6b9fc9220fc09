/*
 * Room access to the per-input candidate ranks: reads for one input or for all, bulk insert,
 * deletes, and a transactional swap of one input's rows.
 */
package candidateorder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface CandidateOrderOverrideDao {
    @Query("SELECT * FROM candidate_order_override WHERE input = :input ORDER BY rank ASC")
    suspend fun getOverridesForInputOrdered(input: String): List<CandidateOrderOverride>

    @Query("SELECT * FROM candidate_order_override")
    suspend fun getAllOverrides(): List<CandidateOrderOverride>

    @Query("SELECT * FROM candidate_order_override ORDER BY input ASC, rank ASC")
    fun observeAllOverrides(): Flow<List<CandidateOrderOverride>>

    /**
     * REPLACE acts on primary-key clashes; rows with id 0 get new generated ids.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(overrides: List<CandidateOrderOverride>)

    @Query("DELETE FROM candidate_order_override WHERE input = :input")
    suspend fun removeOverridesForInput(input: String)

    @Query("DELETE FROM candidate_order_override")
    suspend fun deleteAll()

    /** The order saved for input becomes exactly overrides. */
    @Transaction
    suspend fun replaceOverridesForInput(input: String, overrides: List<CandidateOrderOverride>) {
        // Removal must come before insertion, or the new rows would be deleted too; the
        // transaction undoes both if insertAll fails.
        removeOverridesForInput(input)
        insertAll(overrides)
    }
}
