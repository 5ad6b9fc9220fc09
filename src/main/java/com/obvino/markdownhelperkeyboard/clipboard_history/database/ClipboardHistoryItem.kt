package com.obvino.markdownhelperkeyboard.clipboard_history.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * エントリ本体。
 */
@Entity(tableName = "clipboard_history")
data class ClipboardHistoryItem(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val itemType: ItemType,
    val preview: String,
    val contentPath: String,
    val timestamp: Long = System.currentTimeMillis(),
    val isPinned: Boolean = false
)
