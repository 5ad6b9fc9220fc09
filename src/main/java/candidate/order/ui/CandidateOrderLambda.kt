/*
 * Handles one callback for the candidate-order fragment, chosen by kind. Kind 0 starts dragging
 * the given view holder. Kind 1 loads a saved order into the view model's editing state. Any other
 * kind asks for confirmation before deleting a reading's saved order. The argument's expected type
 * depends on kind, so an argument of another type makes its cast throw ClassCastException.
 */
package candidate.order.ui

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import candidate.order.model.CandidateItem2
import candidate.order.model.FallbackItem
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment
import kotlinx.coroutines.flow.update

class CandidateOrderLambda(private val fragment: CandidateOrderOverrideFragment, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> fragment.itemTouchHelper.startDrag(p1 as RecyclerView.ViewHolder)
            1 -> {
                val savedOrder = p1 as FallbackItem
                val model = fragment.viewModel
                val reading = savedOrder.title.trim()
                // A blank title or an empty item list yields null and leaves the UI state
                // untouched; otherwise each item text becomes a CandidateItem2 with its index, so
                // items [a, b] give (a, 0) and (b, 1).
                val editingState = if (reading.isNotEmpty() && savedOrder.items.isNotEmpty()) {
                    CandidateOrderEditingState(
                        reading,
                        savedOrder.items.mapIndexedTo(ArrayList<CandidateItem2>(savedOrder.items.size)) { index, text ->
                            CandidateItem2(text, index)
                        }
                    )
                } else {
                    null
                }
                if (editingState != null) {
                    model.uiState.update {
                        // Clears any old message so it doesn't show next to the loaded order.
                        it.copy(
                            reading = editingState.reading,
                            candidates = editingState.candidates,
                            message = null
                        )
                    }
                }
            }
            else -> {
                val reading = p1 as String
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.candidate_order_delete_title)
                    .setMessage(fragment.getString(R.string.candidate_order_delete_message, reading))
                    .setPositiveButton(R.string.candidate_order_delete) { _, _ ->
                        fragment.viewModel.deleteOrder(reading)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }
}
