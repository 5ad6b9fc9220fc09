package candidate.order.ui

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A symbol that a flick on the delete key deletes up to; each symbol is stored once.
 */
@Entity(tableName = "delete_key_flick_delete_targets", indices = [Index(value = ["symbol"], unique = true)])
data class DeleteKeyFlickDeleteTarget(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val symbol: String,
    val sortOrder: Int
)
