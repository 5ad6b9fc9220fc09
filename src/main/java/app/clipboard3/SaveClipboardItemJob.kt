/*
 * Turns one captured clipboard entry into a history row. Text content goes through saveText, and
 * images are written out as PNG files. The resulting ClipboardHistoryItem is then passed to
 * holder.primary.insert, and that insert's id is returned. Content is always written before the
 * row exists.
 */
package app.clipboard3

import android.graphics.Bitmap
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Stores one clipboard entry: text goes through saveText and images become PNG files in the
 * image directory. Returns the new row's id, or null when nothing was stored.
 */
class SaveClipboardItemJob(
    private val clipboardItem: ClipboardItem,
    private val holder: ClipboardHistoryRepository,
    private val isPinned: Boolean,
) {
    suspend operator fun invoke(): Long? {
        val item = when (clipboardItem) {
            is ClipboardItem.Text -> {
                val path = holder.secondary.saveText(clipboardItem.text)
                ClipboardHistoryItem(
                    itemType = ItemType.TEXT,
                    preview = ClipboardHistoryRepository.summarize(holder, clipboardItem.text),
                    contentPath = path,
                    isPinned = isPinned
                )
            }
            is ClipboardItem.Image -> {
                val bmp = clipboardItem.bitmap
                // A random UUID keeps each file name distinct in practice, so repeated image
                // copies do not overwrite one another.
                val fileName = "clipboard_${UUID.randomUUID()}.png"
                val file = File(holder.secondary.imageDir, fileName)
                // use closes the stream even when compress throws; PNG is lossless, so the quality
                // value 100 has no effect.
                FileOutputStream(file).use { out ->
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                ClipboardHistoryItem(
                    itemType = ItemType.IMAGE,
                    preview = "[画像]",
                    contentPath = file.absolutePath,
                    isPinned = isPinned
                )
            }
            else -> null
        }
        // A ClipboardItem that is neither Text nor Image yields null, and nothing is inserted.
        return item?.let { newItem -> holder.primary.insert(newItem) }
    }
}
