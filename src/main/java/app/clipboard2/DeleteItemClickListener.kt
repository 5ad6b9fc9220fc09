/*
 * Handles a dialog button by deleting a single clipboard history item through the fragment's view
 * model and then showing a short toast.
 */
package app.clipboard2

import android.content.DialogInterface
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import kotlinx.coroutines.launch

class DeleteItemClickListener(
    val fragment: ClipboardHistoryFragment,
    val item: ClipboardHistoryItem,
    val mode: Int
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        // Both branches do the same thing, so the mode value does not change the result.
        when (mode) {
            0 -> {
                val model = fragment.viewModel
                // The deletion runs in the view model's scope, so it can finish after the dialog
                // and fragment are gone; the toast is shown right away, before the deletion has
                // completed.
                model.viewModelScope.launch { DeleteByIdJob(model, item.id).delete() }
                // report the deletion
                Toast.makeText(fragment.context, fragment.getString(2132017496), Toast.LENGTH_SHORT).show()
            }
            else -> {
                val model = fragment.viewModel
                model.viewModelScope.launch { DeleteByIdJob(model, item.id).delete() }
                // report the deletion
                Toast.makeText(fragment.context, fragment.getString(2132017496), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
