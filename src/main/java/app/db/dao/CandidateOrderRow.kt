package app.db.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A two-node n-gram rule: the score adjustment for currentWord after prevWord. A left or right id
 * of -1 matches any id.
 */
@Entity(tableName = "two_node_rule")
data class CandidateOrderRow(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val prevWord: String,
    val prevLeftId: Int,
    val prevRightId: Int,
    val currentWord: String,
    val currentLeftId: Int,
    val currentRightId: Int,
    val adjustment: Int
)
