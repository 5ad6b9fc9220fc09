package shortcuts

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One button of the shortcut toolbar, by its type id, in sortOrder.
 */
@Entity(tableName = "shortcut_items")
data class ShortcutItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val typeId: String,
    val sortOrder: Int
)
