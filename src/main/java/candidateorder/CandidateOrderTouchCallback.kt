package candidateorder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment
import kotlinx.coroutines.flow.update

/** Dragging a candidate moves it in the order shown (the candidate order kind of reorder.ItemTouchCallback, split off). */
class CandidateOrderTouchCallback(val fragment: CandidateOrderOverrideFragment) : ItemTouchHelper.Callback() {

    /** Rows move up and down; swiping does nothing. */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val viewModel = fragment.viewModel
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        val items = viewModel.uiState.value.candidates
        // If either position falls outside the current list, nothing changes, yet the
        // method still returns true.
        if (from >= 0 && from < items.size && to >= 0 && to < items.size) {
            val newList = items.toMutableList()
            newList.add(to, newList.removeAt(from))
            // Only the in-memory state changes here; nothing is persisted.
            viewModel.uiState.update { it.copy(candidates = newList) }
        }
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
