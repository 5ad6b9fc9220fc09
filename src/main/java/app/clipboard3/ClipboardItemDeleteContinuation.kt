package app.clipboard3

import app.database.dao.ClipboardHistoryDao
import kotlinx.coroutines.CoroutineScope

class ClipboardItemDeleteContinuation(private val deps: ClipboardHistoryRepository, private val clipboardId: Long) {
    suspend operator fun invoke(`$receiver`: CoroutineScope) {
        var dao: ClipboardHistoryDao = deps.primary
        var path: String? = dao.getContentPath(clipboardId)
        deps.secondary.deleteFile(path)
        // The stored file is deleted before the row, while its path can still be read.
        dao.deleteById(clipboardId)
    }
}
