package app.clipboard2

import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem

/** What a tap on a card of the clipboard history does with its entry. */
typealias ClipboardItemListener = (ClipboardHistoryItem) -> Any?
