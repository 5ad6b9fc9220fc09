package app.clipboard3

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import app.back.SettingsHelper
import app.database.dao.ClipboardHistoryDao
import app.database.dao.ClipboardQueryTask
import app.database.dao.IdUpdateTask
import kotlinx.coroutines.CoroutineScope
import roomutil.RoomCoroutines
import sqlite.SqlQuery

class ClipboardItemDeleteContinuation(private val deps: SettingsHelper, private val clipboardId: Long) {
    suspend operator fun invoke(`$receiver`: CoroutineScope) {
        var dao: ClipboardHistoryDao = deps.primary
        var query: SqlQuery = SqlQuery.create(
            1,
            "SELECT contentPath FROM clipboard_history WHERE id = ?"
        )
        // SQLite arguments are 1-based, so index 1 binds the only placeholder.
        query.start(1, clipboardId)
        var cancellation: CancellationSignal = CancellationSignal()
        var task: ClipboardQueryTask = ClipboardQueryTask(dao, query, 5)
        var database: RoomDatabase = dao.database
        var path: String? = RoomCoroutines.withCancellation(database, false, cancellation, task) as String?
        deps.secondary.deleteFile(path)
        // The stored file is deleted before the row, while its path can still be read; the row
        // removal then runs in a separate transaction.
        var d: RoomDatabase = dao.database
        RoomCoroutines.callInTransaction(d, IdUpdateTask(0, clipboardId, dao))
    }
}
