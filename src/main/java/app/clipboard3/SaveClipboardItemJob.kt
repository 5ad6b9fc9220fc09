package app.clipboard3

import android.graphics.Bitmap
import app.back.SettingsHelper
import app.database.dao.ClipboardItemTask
import app.database.dao.ClipboardItemType
import app.util3.NavigationUtils
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Stores one clipboard entry: text goes through saveText and images become PNG files in the
 * secondary directory. Returns the transaction's result, or null when nothing was stored.
 */
class SaveClipboardItemJob(
    private val clipboardItem: ClipboardItem,
    private val holder: SettingsHelper,
    private val isPinned: Boolean,
) {
    suspend operator fun invoke(): Long? {
        val item = when (clipboardItem) {
            is ClipboardItem.Text -> {
                val path = holder.secondary.saveText(clipboardItem.text)
                ClipboardHistoryItem(
                    itemType = ClipboardItemType.TEXT,
                    contentText = SettingsHelper.summarize(holder, clipboardItem.text),
                    contentPath = path,
                    isPinned = isPinned
                )
            }
            is ClipboardItem.Image -> {
                val bmp = clipboardItem.bitmap
                // A random UUID name gives every image its own file, so an existing entry's image
                // is never overwritten.
                val fileName = "clipboard_${UUID.randomUUID()}.png"
                val file = File(holder.secondary.directory, fileName)
                // use closes the stream even if compress throws. PNG is lossless, so the quality
                // value of 100 has no effect.
                FileOutputStream(file).use { out ->
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                ClipboardHistoryItem(
                    itemType = ClipboardItemType.IMAGE,
                    contentText = "[画像]",
                    contentPath = file.absolutePath,
                    isPinned = isPinned
                )
            }
            else -> null
        }
        // Item kinds other than Text and Image give null here and nothing reaches the database.
        return item?.let { newItem ->
            NavigationUtils.callInTransaction(
                builder = holder.primary.database,
                body = ClipboardItemTask(holder.primary, newItem, 0)
            )
        }
    }
}
