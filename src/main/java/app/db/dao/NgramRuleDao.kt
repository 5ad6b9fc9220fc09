/*
 * Room data-access interface for the n-gram rule tables, with each operation written once for
 * two_node_rule and once for three_node_rule. Inserts use REPLACE, so a row whose id is already
 * stored overwrites that row, while a row with id 0 gets a generated id, which the single inserts
 * return.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/** The n-gram rule tables: two_node_rule (CandidateOrderRow) and three_node_rule (CandidateOrderFullRow). */
@Dao
interface NgramRuleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTwoNodeRule(rule: CandidateOrderRow): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThreeNodeRule(rule: CandidateOrderFullRow): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllTwoNodeRules(rules: List<CandidateOrderRow>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllThreeNodeRules(rules: List<CandidateOrderFullRow>)

    /**
     * Deleting an id that no row has changes nothing.
     */
    @Query("DELETE FROM two_node_rule WHERE id = :id")
    suspend fun deleteTwoNodeRuleById(id: Int)

    @Query("DELETE FROM three_node_rule WHERE id = :id")
    suspend fun deleteThreeNodeRuleById(id: Int)

    @Query("DELETE FROM two_node_rule")
    suspend fun deleteAllTwoNodeRules()

    @Query("DELETE FROM three_node_rule")
    suspend fun deleteAllThreeNodeRules()

    /**
     * Highest id first; the Flow emits again after every change to its table, while the suspend
     * getters below read once.
     */
    @Query("SELECT * FROM two_node_rule ORDER BY id DESC")
    fun observeTwoNodeRules(): Flow<List<CandidateOrderRow>>

    @Query("SELECT * FROM three_node_rule ORDER BY id DESC")
    fun observeThreeNodeRules(): Flow<List<CandidateOrderFullRow>>

    @Query("SELECT * FROM two_node_rule ORDER BY id DESC")
    suspend fun getAllTwoNodeRules(): List<CandidateOrderRow>

    @Query("SELECT * FROM three_node_rule ORDER BY id DESC")
    suspend fun getAllThreeNodeRules(): List<CandidateOrderFullRow>
}
