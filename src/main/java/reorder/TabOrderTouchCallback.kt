package reorder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.ui.CandidateTabOrderFragment
import java.util.Collections

/** Dragging a candidate tab moves it in the order (the tab order kind of ItemTouchCallback, split off). */
class TabOrderTouchCallback(val fragment: CandidateTabOrderFragment) : ItemTouchHelper.Callback() {

    /** Rows move up and down; swiping does nothing. */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPosition = viewHolder.bindingAdapterPosition
        val toPosition = target.bindingAdapterPosition
        val newList = fragment.viewModel.stateHolder.state.value.tabOrderList.toMutableList()
        // This swaps only the two items. From 0 to 2 in [A,B,C,D], it gives [C,B,A,D].
        Collections.swap(newList, fromPosition, toPosition)
        fragment.viewModel.updateOrder(newList)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
