/*
 * Removes the overrides stored for one reading, then sets the deleted message in the UI state; if
 * the removal throws, no message is set.
 */
package candidate.order.ui

import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel
import kotlinx.coroutines.flow.update

suspend fun DeleteOrderSuspend(model: CandidateOrderOverrideViewModel, reading: String) {
    model.repository.removeOverridesForInput(reading)
    model.uiState.update {
        it.copy(message = model.context.getString(R.string.candidate_order_message_deleted))
    }
}
