/*
 * Rebuilds clipboard history from imported DTOs. Text entries become Text items and Base64 images
 * are decoded into Image bitmaps. Each item is then saved with its pinned flag on the IO
 * dispatcher, one entry at a time in list order.
 */
package app.clipboard2

import android.graphics.BitmapFactory
import android.util.Base64
import app.clipboard.ClipboardHistoryDto
import app.clipboard3.SaveClipboardItemJob
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreHistoryJob(
    private val entries: List<ClipboardHistoryDto>,
    private val model: ClipboardHistoryViewModel
) {
    suspend fun restore() {
        entries.forEach { dto ->
            val clipboardItem: ClipboardItem? = when (dto.itemType) {
                ItemType.TEXT -> dto.textData?.let { text ->
                    ClipboardItem.Text(0L, text = text)
                }

                ItemType.IMAGE -> dto.imageDataBase64?.let { base64 ->
                    val image = Base64.decode(base64, Base64.DEFAULT)
                    ClipboardItem.Image(
                        0L,
                        bitmap = BitmapFactory.decodeByteArray(
                            image,
                            0,
                            image.size
                        )
                    )
                }
            }

            // A null item means the payload matching the entry's type was missing, e.g. an IMAGE
            // entry carrying only textData; such entries are skipped.
            clipboardItem?.let { item ->
                val db = model.appContainer
                withContext(Dispatchers.IO) {
                    // Each save finishes before the next entry is decoded, so entries are stored
                    // in input order.
                    SaveClipboardItemJob(item, db, dto.isPinned)()
                }
            }
        }
    }
}
