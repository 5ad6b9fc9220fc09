package app.clipboard2

import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.e0
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

suspend fun importHistory(
    fragment: ClipboardHistoryFragment,
    uri: Uri
) {
    try {
        val json = withContext(Dispatchers.IO) {
            readUriText(fragment, uri)
        }
        // If no text was read, nothing is restored and no toast appears.
        json?.let { jsonString ->
            val model = fragment.viewModel
            val type: Type = object : TypeToken<List<ClipboardHistoryItem>>() {}.type
            // Malformed JSON, or JSON null, becomes an empty list. The restore job still runs and
            // the toast reports 0 instead of failure.
            val history: List<ClipboardHistoryItem> = try {
                Gson().fromJson<List<ClipboardHistoryItem>>(jsonString, type)!!
            } catch (e: Exception) {
                emptyList()
            }
            i6.w_2.r(e0.h(model), null, RestoreHistoryJob(history, model, null), 3)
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
