/*
 * Drives drag-to-reorder in a RecyclerView for one of four fragments chosen by type, casting
 * fragment to the matching class. On each move, types 0 and 1 swap two entries in a copy of the
 * view model's state list and pass it to updateOrder, type 2 asks the view model to move the item
 * and sets pendingFlag, and any other type moves the candidate within uiState. Only type 2
 * persists, through saveOrder in clearView after the drag, and only type 2 dims the dragged row.
 */
package reorder

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.ui.CandidateTabOrderFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection.KeyboardSelectionFragment
import com.obvino.markdownhelperkeyboard.short_cut.ui.ShortcutSettingFragment
import java.util.Collections
import kotlinx.coroutines.flow.update

class ItemTouchCallback(
    val type: Int, // 0: Tab Order, 1: Keyboard Selection, 2: Shortcut, otherwise: Candidate Order
    val fragment: Fragment
) : ItemTouchHelper.Callback() {

    /** Rows move up and down; swiping does nothing. */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return when (type) {
            0 -> {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                val frag = fragment as CandidateTabOrderFragment
                val newList = frag.viewModel.stateHolder.state.value.tabOrderList.toMutableList()
                // Swap exchanges just the two positions, and returning true tells ItemTouchHelper
                // that the move was accepted.
                Collections.swap(newList, fromPosition, toPosition)
                frag.viewModel.updateOrder(newList)
                true
            }
            1 -> {
                val fromPosition = viewHolder.bindingAdapterPosition
                val toPosition = target.bindingAdapterPosition
                val frag = fragment as KeyboardSelectionFragment
                val currentItems = frag.viewModel.stateHolder.state.value.items.toMutableList()
                Collections.swap(currentItems, fromPosition, toPosition)
                frag.viewModel.updateOrder(currentItems)
                true
            }
            2 -> {
                val fromPos = viewHolder.bindingAdapterPosition
                val toPos = target.bindingAdapterPosition
                // If either side has NO_POSITION, the move is refused by returning false, and
                // nothing is marked pending.
                if (fromPos != RecyclerView.NO_POSITION && toPos != RecyclerView.NO_POSITION) {
                    val frag = fragment as ShortcutSettingFragment
                    frag.viewModel.moveItem(fromPos, toPos)
                    // Marks that the order changed, so that clearView saves it once.
                    frag.pendingFlag = true
                    true
                } else false
            }
            else -> {
                val frag = fragment as CandidateOrderOverrideFragment
                val viewModel = frag.viewModel
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                val items = viewModel.uiState.value.candidates
                // Out-of-range positions leave the list unchanged but still return true. Removing
                // and then inserting shifts the items in between; for example, moving 0 to 2 in
                // [a,b,c] gives [b,c,a].
                if (from >= 0 && from < items.size && to >= 0 && to < items.size) {
                    val newList = items.toMutableList()
                    newList.add(to, newList.removeAt(from))
                    // update replaces the uiState value with a copy holding the new list.
                    viewModel.uiState.update { it.copy(candidates = newList) }
                }
                true
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        if (type == 2) {
            super.clearView(recyclerView, viewHolder)
            // Restores full opacity after the 0.92 alpha set in onSelectedChanged.
            viewHolder.itemView.alpha = 1.0f
            val frag = fragment as ShortcutSettingFragment
            // Persist only when the drag actually moved an item.
            if (frag.pendingFlag) {
                frag.pendingFlag = false
                frag.viewModel.saveOrder()
            }
        } else {
            super.clearView(recyclerView, viewHolder)
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // Only type 2 changes appearance, and only when a drag starts.
        if (type == 2 && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder?.itemView?.alpha = 0.92f
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
