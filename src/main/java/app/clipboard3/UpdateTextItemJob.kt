package app.clipboard3

import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType

class UpdateTextItemJob(
    private val historyItem: ClipboardHistoryItem,
    private val holder: ClipboardHistoryRepository,
    private val text: String
) {
    suspend operator fun invoke() {
        // Only TEXT items are edited. Every other type returns without changing anything.
        when (historyItem.itemType) {
            ItemType.TEXT -> {
                // The old content file is removed once the updated row points to the newly saved
                // path, so a failed save leaves the item as it was.
                holder.secondary.saveText(text).let { saved ->
                    val updatedItem = historyItem.copy(
                        preview = ClipboardHistoryRepository.summarize(holder, text),
                        contentPath = saved,
                        timestamp = System.currentTimeMillis()
                    )
                    holder.primary.update(updatedItem)
                    holder.secondary.deleteFile(historyItem.contentPath)
                }
            }

            else -> {}
        }
    }
}
