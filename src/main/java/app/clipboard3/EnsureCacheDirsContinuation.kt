package app.clipboard3

import androidx.room.RoomDatabase
import app.back.SettingsHelper
import app.database.dao.ClipboardHistoryDao
import app.database.dao.TransactionTask
import kotlinx.coroutines.CoroutineScope
import roomutil.RoomCoroutines
import java.io.File

class EnsureCacheDirsContinuation(private val deps: SettingsHelper) {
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
        var database: RoomDatabase = dao.database
        // The database task runs after the directories are reset, in its own transaction.
        RoomCoroutines.callInTransaction(database, TransactionTask(0, dao))
    }
}
