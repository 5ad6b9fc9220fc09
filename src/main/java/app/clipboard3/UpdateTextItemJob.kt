package app.clipboard3

import app.back.SettingsHelper
import app.database.dao.ClipboardItemTask
import app.database.dao.ClipboardItemType
import app.util3.NavigationUtils
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem

class UpdateTextItemJob(
    private val historyItem: ClipboardHistoryItem,
    private val holder: SettingsHelper,
    private val text: String
) {
    suspend operator fun invoke() {
        // Only TEXT items are edited. Every other type returns without changing anything.
        when (historyItem.itemType) {
            ClipboardItemType.TEXT -> {
                // The old content file is removed because the updated row points to the newly
                // saved path.
                holder.secondary.deleteFile(historyItem.contentPath)
                holder.secondary.saveText(text).let { saved ->
                    val updatedItem = historyItem.copy(
                        contentText = SettingsHelper.summarize(holder, text),
                        contentPath = saved,
                        timestamp = System.currentTimeMillis()
                    )
                    NavigationUtils.callInTransaction(
                        body = ClipboardItemTask(
                            holder.primary,
                            updatedItem,
                            1
                        ),
                        builder = holder.primary.database
                    )
                }
            }

            else -> {}
        }
    }
}
