/*
 * Runs ClipboardItemDeleteContinuation for the stored id against the view model's appContainer on
 * the IO dispatcher; delete() suspends until it returns, so a caller can act once it has finished.
 */
package app.clipboard2

import app.clipboard3.ClipboardItemDeleteContinuation
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteByIdJob(
    private val model: ClipboardHistoryViewModel,
    private val id: Long
) {
    suspend fun delete() {
        val db = model.appContainer
        withContext(Dispatchers.IO) {
            ClipboardItemDeleteContinuation(db, id)(this)
        }
    }
}
