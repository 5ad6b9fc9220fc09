/*
 * Clears all stored candidate orders through the repository, then sets the reset-all message,
 * which is skipped if clearing throws.
 */
package candidate.order.ui

import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel
import kotlinx.coroutines.flow.update

suspend fun ClearOrdersSuspend(model: CandidateOrderOverrideViewModel) {
    model.repository.clearCandidateOrder()
    model.uiState.update {
        it.copy(message = model.context.getString(R.string.candidate_order_message_reset_all))
    }
}
