package app.clipboard2

import android.content.DialogInterface
import app.inputtype.ImeNode
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.ui.CandidateTabOrderFragment

/** The add dialog's rows: the picked tab goes to the end of the order (kind 1 of MultiActionClickListener, split off). */
class CandidateTabAddListener(
    val items: ArrayList<ImeNode>,
    val currentOrder: List<ImeNode>,
    val fragment: CandidateTabOrderFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // which is the index of the clicked row, so items must be in the same order as the
        // rows in the dialog.
        val itemToMove = items[which]
        // The picked node is appended after the current order. Duplicates are not filtered
        // here.
        val newList = currentOrder.toMutableList().apply { add(itemToMove) }
        fragment.candidateTabOrderViewModel.setItems(newList)
        // A null dialog throws here.
        dialog!!.dismiss()
    }
}
