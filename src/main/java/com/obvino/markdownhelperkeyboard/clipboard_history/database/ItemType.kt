package com.obvino.markdownhelperkeyboard.clipboard_history.database

/** What a clipboard history entry holds; stored by name in clipboard_history.itemType. */
enum class ItemType {
    TEXT,
    IMAGE
}
