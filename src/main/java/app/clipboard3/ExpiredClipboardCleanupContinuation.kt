package app.clipboard3

import android.os.CancellationSignal
import androidx.room.RoomDatabase
import app.back.SettingsHelper
import app.database.dao.ClipboardHistoryDao
import app.database.dao.ClipboardQueryTask
import app.database.dao.IdUpdateTask
import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import roomutil.RoomCoroutines
import sqlite.SqlQuery

class ExpiredClipboardCleanupContinuation(private val retentionHours: Int, private val deps: SettingsHelper) {
    suspend operator fun invoke(`$receiver`: CoroutineScope): Int {
        // Retention is clamped to 1..72 hours before use.
        var hours: Int = AppUtils.coerceInInt(retentionHours, 1, 72)
        // The 60L factors keep the product in Long, e.g. 24 hours gives 86,400,000 ms.
        var retentionMillis: Long = hours * 60L * 60L * 1000L
        var cutoff: Long = System.currentTimeMillis() - retentionMillis
        var dao: ClipboardHistoryDao = deps.primary
        var query: SqlQuery = SqlQuery.create(
            1,
            "SELECT * FROM clipboard_history WHERE isPinned = 0 AND timestamp < ?"
        )
        query.start(1, cutoff)
        var cancellation: CancellationSignal = CancellationSignal()
        var task: ClipboardQueryTask = ClipboardQueryTask(dao, query, 4)
        var database: RoomDatabase = dao.database
        var items: List<ClipboardHistoryItem> = RoomCoroutines.withCancellation(database, false, cancellation, task) as List<ClipboardHistoryItem>
        for (i in items.iterator()) {
            var item2: ClipboardHistoryItem = i
            deps.secondary.deleteFile(item2.contentPath)
            var id: Long = item2.id
            var d: RoomDatabase = dao.database
            // Each expired item is removed in its own transaction, file first, so a failure part
            // way keeps the earlier deletions.
            RoomCoroutines.callInTransaction(d, IdUpdateTask(0, id, dao))
        }
        // Returns how many rows were selected.
        return items.size
    }
}
