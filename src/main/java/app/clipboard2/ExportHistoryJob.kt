/*
 * Writes the clipboard history, as returned by the view model, to a URI the user picked, and
 * reports success or failure with a toast.
 */
package app.clipboard2

import android.net.Uri
import android.widget.Toast
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun exportHistory(
    fragment: ClipboardHistoryFragment,
    uri: Uri
) {
    try {
        val historyJson = fragment.viewModel.loadHistory()
        // Only the file write is moved to the IO dispatcher, so loadHistory and both toasts run on
        // the caller's context.
        withContext(Dispatchers.IO) {
            writeTextToUri(fragment, uri, historyJson)
        }
        // report success
        Toast.makeText(
            fragment.context,
            fragment.getString(2132018726),
            Toast.LENGTH_SHORT
        ).show()
    } catch (e: Exception) {
        // report failure
        Toast.makeText(
            fragment.context,
            fragment.getString(2132017706),
            Toast.LENGTH_SHORT
        ).show()
    }
}
