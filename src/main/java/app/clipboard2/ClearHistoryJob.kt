/*
 * Runs EnsureCacheDirsContinuation against the view model's appContainer on the IO dispatcher,
 * handing it the withContext scope; clear() suspends until that call returns.
 */
package app.clipboard2

import app.clipboard3.EnsureCacheDirsContinuation
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearHistoryJob(
    private val model: ClipboardHistoryViewModel
) {
    suspend fun clear() {
        val db = model.appContainer
        withContext(Dispatchers.IO) {
            EnsureCacheDirsContinuation(db)(this)
        }
    }
}
