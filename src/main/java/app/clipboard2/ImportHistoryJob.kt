/*
 * Reads JSON text from a URI on the IO dispatcher and parses it with Gson into a list of history
 * DTOs. It then starts a restore in the view model's scope and shows how many entries were read,
 * or a failure toast if reading throws.
 */
package app.clipboard2

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import app.clipboard.ClipboardHistoryDto
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ImportFromJsonTypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

suspend fun importHistory(
    fragment: ClipboardHistoryFragment,
    uri: Uri
) {
    try {
        @Suppress("UNCHECKED_CAST")
        val json = withContext(Dispatchers.IO, ReadUriTextSuspend(fragment, uri, null) as suspend CoroutineScope.() -> String?)
        json?.let { jsonString ->
            val model = fragment.viewModel
            val type: Type = ImportFromJsonTypeToken().type
            // A parse error, or JSON that is the literal null, gives an empty list instead of
            // failing, so the restore still runs with nothing and the toast reports 0.
            val history: List<ClipboardHistoryDto> = try {
                Gson().fromJson<List<ClipboardHistoryDto>>(jsonString, type)!!
            } catch (e: Exception) {
                emptyList()
            }
            // The restore is launched and not awaited, so the count in the toast is the number
            // parsed, not the number stored.
            model.viewModelScope.launch { RestoreHistoryJob(history, model).restore() }
            // report the number of imported items
            Toast.makeText(
                fragment.context,
                "${history.size}${fragment.getString(2132017815)}",
                Toast.LENGTH_SHORT
            ).show()
        }
    } catch (e: Exception) {
        // report failure
        Toast.makeText(
            fragment.context,
            fragment.getString(2132017707),
            Toast.LENGTH_LONG
        ).show()
    }
}
