package listeners

import android.content.DialogInterface
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment

/** A dialog's positive button; kind 10 resets all saved candidate orders. */
class DialogPositiveListener(private val kind: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 10) (target as CandidateOrderOverrideFragment).viewModel.clearOrders()
    }
}
