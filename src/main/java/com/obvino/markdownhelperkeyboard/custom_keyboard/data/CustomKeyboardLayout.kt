package com.obvino.markdownhelperkeyboard.custom_keyboard.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.obvino.custom_keyboard.data.KeyboardLayoutUsageMode

/**
 * One user-made keyboard (table keyboard_layouts); its keys and spacers refer to layoutId.
 */
@Keep
@Entity(tableName = "keyboard_layouts")
data class CustomKeyboardLayout(
    @PrimaryKey(autoGenerate = true)
    val layoutId: Long = 0,
    val name: String,
    val columnCount: Int,
    val rowCount: Int,
    val isRomaji: Boolean = false,
    val isDirectMode: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val sortOrder: Int = 0,
    val stableId: String,
    val isFlexiblePlacementLayout: Boolean = false,
    val usageMode: KeyboardLayoutUsageMode = KeyboardLayoutUsageMode.Normal
)
