/*
 * Opens an edit dialog for one clipboard row. Its preview text is loaded on IO and placed into the
 * inflated EditText, and the dialog's save and delete buttons hand the field, fragment and row to
 * click listeners. show() must run on the main thread, since it inflates views and shows the
 * dialog after the IO step.
 */
package app.clipboard2

import android.app.AlertDialog
import android.view.LayoutInflater
import android.widget.EditText
import app.clipboard3.ClipboardPreviewCoroutine
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowEditDialogJob(
    private val fragment: ClipboardHistoryFragment,
    private val item: ClipboardHistoryItem
) {
    suspend fun show() {
        // withContext returns to the caller's dispatcher, so everything after this block runs
        // where show() was called.
        val clipboardText: String = withContext(Dispatchers.IO) {
            val db = fragment.clipboardListViewModel.appContainer
            @Suppress("UNCHECKED_CAST")
            withContext(Dispatchers.IO, ClipboardPreviewCoroutine(item, db, null) as suspend CoroutineScope.() -> String)
        }

        val dialogView = LayoutInflater.from(fragment.requireContext())
            .inflate(R.layout.layout_edit_clipboard_dialog, null)
        val etNewText = dialogView.findViewById<EditText>(R.id.etNewText)
        etNewText.setText(clipboardText)

        // Save uses kind 0 of MultiActionClickListener, which reads the edited field when clicked;
        // Cancel has no listener, so it only closes the dialog.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(fragment.getString(R.string.clipboard_edit_title))
            .setView(dialogView)
            .setPositiveButton(
                fragment.getString(R.string.save_button),
                MultiActionClickListener(etNewText, fragment, item, 0)
            )
            .setNegativeButton(fragment.getString(R.string.cancel), null)
            .setNeutralButton(
                fragment.getString(R.string.delete),
                DeleteItemClickListener(fragment, item, 1)
            )
            .show()
    }
}
