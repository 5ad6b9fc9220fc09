package candidateorder

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The place (rank, 1 = first) the user gave a candidate for one input.
 */
@Entity(tableName = "candidate_order_override")
data class CandidateOrderOverride(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val input: String,
    val candidate: String,
    val rank: Int,
    val createdAt: Long,
    val updatedAt: Long
)
