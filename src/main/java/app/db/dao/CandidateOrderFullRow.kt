package app.db.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A three-node n-gram rule: the score adjustment for thirdWord after firstWord and secondWord. A
 * left or right id of -1 matches any id.
 */
@Entity(tableName = "three_node_rule")
data class CandidateOrderFullRow(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val firstWord: String,
    val firstLeftId: Int,
    val firstRightId: Int,
    val secondWord: String,
    val secondLeftId: Int,
    val secondRightId: Int,
    val thirdWord: String,
    val thirdLeftId: Int,
    val thirdRightId: Int,
    val adjustment: Int
)
