/*
 * Serves as a one-argument callback for CandidateTabOrderFragment that acts on its view model's
 * state; the argument is cast to a view holder or a number according to type, so callers must pass
 * the matching kind.
 */
package reorder

import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.ui.CandidateTabOrderFragment
import kotlin.jvm.internal.Lambda

class TabOrderHandler(
    val fragment: CandidateTabOrderFragment,
    val type: Int // 0: start drag, otherwise: remove the tab at the given index
) : Lambda<Unit>(1), Function1<Any, Unit> {

    override fun invoke(data: Any) {
        when (type) {
            0 -> {
                val viewHolder = data as RecyclerView.ViewHolder
                // Dragging starts only while isDragAndDropEnabled is set in the current state.
                if (fragment.viewModel.stateHolder.state.value.isDragAndDropEnabled) {
                    fragment.itemTouchHelper.startDrag(viewHolder)
                }
            }
            else -> {
                val index = (data as Number).toInt()
                // Removal works on a copy that is then passed to updateOrder; an out-of-range
                // index throws from removeAt.
                val newList = fragment.viewModel.stateHolder.state.value.tabOrderList.toMutableList()
                // Keep at least one tab.
                if (newList.size > 1) {
                    newList.removeAt(index)
                    fragment.viewModel.updateOrder(newList)
                }
            }
        }
    }
}
