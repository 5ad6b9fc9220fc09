package app.clipboard

import app.database.dao.ClipboardItemType

/**
 * Either payload may be null; nothing here ties which one is set to itemType.
 */
data class ClipboardHistoryDto(
    val itemType: ClipboardItemType,
    val textData: String?,
    val imageDataBase64: String?, // Base64でエンコードされた画像データ
    val timestamp: Long,
    val isPinned: Boolean
)
