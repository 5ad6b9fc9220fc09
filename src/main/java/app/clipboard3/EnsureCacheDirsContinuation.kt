package app.clipboard3

import app.database.dao.ClipboardHistoryDao
import kotlinx.coroutines.CoroutineScope
import java.io.File

class EnsureCacheDirsContinuation(private val deps: ClipboardHistoryRepository) {
    suspend operator fun invoke(`$receiver`: CoroutineScope) {
        // Wipe both cache directories and recreate them empty.
        var imageDir: File = deps.secondary.imageDir
        imageDir.deleteRecursively()
        var textDir: File = deps.secondary.textDir
        textDir.deleteRecursively()
        // Both trees are deleted before either is recreated; the results of deleteRecursively and
        // mkdirs are not checked.
        imageDir.mkdirs()
        textDir.mkdirs()

        var dao: ClipboardHistoryDao = deps.primary
        // The rows are deleted after the directories are reset.
        dao.deleteAll()
    }
}
