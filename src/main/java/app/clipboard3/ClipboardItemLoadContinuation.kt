/*
 * Turns one stored clipboard history row into a ClipboardItem, loading its content from disk. Text
 * rows read their file through the repository's secondary store and fall back to the row's preview
 * when that read gives null. Image rows decode the file at contentPath into a Bitmap. They become
 * ClipboardItem.Empty when the file is missing or decoding yields no bitmap.
 */
package app.clipboard3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType
import kotlinx.coroutines.CoroutineScope
import java.io.File

class ClipboardItemLoadContinuation(private val historyItem: ClipboardHistoryItem, private val deps: ClipboardHistoryRepository) {
    suspend operator fun invoke(`$receiver`: CoroutineScope): ClipboardItem {
        var bitmap: Bitmap?
        return when (historyItem.itemType) {
            ItemType.TEXT -> {
                var text: String? = deps.secondary.readTextFile(historyItem.contentPath)
                var text2: String
                if (text != null) {
                    text2 = text
                } else {
                    text2 = historyItem.preview
                }
                return ClipboardItem.Text(historyItem.id, text2, historyItem.isPinned)
            }
            ItemType.IMAGE -> {
                var contentPath: String = historyItem.contentPath
                var file: File = File(contentPath)
                var exists: Boolean = file.exists()
                var bitmap2: Bitmap?
                if (exists) {
                    bitmap2 = BitmapFactory.decodeFile(contentPath)
                } else {
                    bitmap2 = null
                }
                bitmap = bitmap2
                if (bitmap != null) {
                    return ClipboardItem.Image(historyItem.id, bitmap, historyItem.isPinned)
                } else {
                    // Empty carries no id or pin flag, so nothing about the row survives a failed
                    // image load.
                    return ClipboardItem.Empty
                }
            }
        }
    }
}
