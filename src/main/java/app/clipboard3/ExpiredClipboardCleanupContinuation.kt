/*
 * Deletes clipboard history entries past a retention window and returns how many there were. The
 * window is the given hours clamped to 1..72, and the DAO is asked for rows expired at the
 * resulting cutoff. Each returned row has its stored file deleted before the row itself.
 */
package app.clipboard3

import app.database.dao.ClipboardHistoryDao
import kotlinx.coroutines.CoroutineScope
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem

class ExpiredClipboardCleanupContinuation(private val retentionHours: Int, private val deps: ClipboardHistoryRepository) {
    suspend operator fun invoke(`$receiver`: CoroutineScope): Int {
        // Out-of-range settings are pulled into range: 0 becomes 1 hour (3,600,000 ms) and 100
        // becomes 72 hours (259,200,000 ms). The 60L literals keep the multiplication in Long.
        var hours: Int = retentionHours.coerceIn(1, 72)
        var retentionMillis: Long = hours * 60L * 60L * 1000L
        var cutoff: Long = System.currentTimeMillis() - retentionMillis
        var dao: ClipboardHistoryDao = deps.primary
        var items: List<ClipboardHistoryItem> = dao.getExpired(cutoff)
        for (i in items.iterator()) {
            var item2: ClipboardHistoryItem = i
            deps.secondary.deleteFile(item2.contentPath)
            var id: Long = item2.id
            // Each expired item is removed on its own, file first, so a failure part way keeps the
            // earlier deletions.
            dao.deleteById(id)
        }
        // The count is the number of rows fetched for the cutoff, not a count of files actually
        // removed.
        return items.size
    }
}
