/*
 * Holds one clipboard history item, with image data carried as Base64 text beside its text.
 */
package app.clipboard

import com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType

data class ClipboardHistoryDto(
    val itemType: ItemType,
    val textData: String?,
    val imageDataBase64: String?, // Base64でエンコードされた画像データ
    val timestamp: Long,
    val isPinned: Boolean
)
