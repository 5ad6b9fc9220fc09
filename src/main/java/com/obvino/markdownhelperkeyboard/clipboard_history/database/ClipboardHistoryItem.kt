package com.obvino.markdownhelperkeyboard.clipboard_history.database

import app.database.dao.ClipboardItemType

/**
 * エントリ本体。
 */
data class ClipboardHistoryItem(
    val id: Long = 0,

    val itemType: ClipboardItemType,
    val preview: String,
    val contentPath: String,
    val timestamp: Long = System.currentTimeMillis(),
    val isPinned: Boolean = false
)
