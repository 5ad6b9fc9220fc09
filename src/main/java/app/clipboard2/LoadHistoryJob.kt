/*
 * Builds a JSON export of the clipboard history. All rows are read on IO, and each row is resolved
 * to a text or image ClipboardItem. Images become Base64 PNG text, and the DTO list is serialized
 * with Gson.
 */
package app.clipboard2

import android.graphics.Bitmap
import android.util.Base64
import app.clipboard.ClipboardHistoryDto
import app.clipboard3.ClipboardItemLoadContinuation
import com.google.gson.Gson
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

class LoadHistoryJob(
    private val model: ClipboardHistoryViewModel
) {
    suspend fun load(): String {
        val db = model.appContainer
        val entities: List<ClipboardHistoryItem> = withContext(Dispatchers.IO) {
            db.getAllItems()
        }

        val dtos: List<ClipboardHistoryDto> = entities.map { entity ->
            val clipboardItem: ClipboardItem = withContext(Dispatchers.IO) {
                ClipboardItemLoadContinuation(entity, db)(this)
            }
            // The item's runtime type decides which of textData and imageDataBase64 is set; any
            // other type leaves both null.
            ClipboardHistoryDto(
                itemType = entity.itemType,
                textData = (clipboardItem as? ClipboardItem.Text)?.text,
                imageDataBase64 = (clipboardItem as? ClipboardItem.Image)?.bitmap?.let { bitmap ->
                    val baos = ByteArrayOutputStream()
                    // PNG is lossless, so the quality value of 100 has no effect; DEFAULT Base64
                    // wraps lines, and RestoreHistoryJob decodes with the same flag.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                },
                timestamp = entity.timestamp,
                isPinned = entity.isPinned
            )
        }

        // An empty history yields "[]".
        return Gson().toJson(dtos)
    }
}
