/*
 * Stores a physical keyboard shortcut as a Room row that maps a key code, an optional scan code
 * and modifier flags within a context to an action id.
 */
package app.shortcut

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "physical_keyboard_shortcut_items")
data class PhysicalKeyboardShortcutItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val context: String,
    val keyCode: Int,        // KeyEvent.KEYCODE_*
    val scanCode: Int? = null,
    val ctrl: Boolean = false,
    val shift: Boolean = false,
    val alt: Boolean = false,
    val meta: Boolean,
    val actionId: String,
    val enabled: Boolean = true,
    val sortOrder: Int = 0
)
