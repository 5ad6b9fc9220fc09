package candidate.order.ui

import app.clipboard2.CandidateFlowCollector
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel

/**
 * Suspends while the saved-orders flow keeps emitting.
 */
suspend fun CollectSavedOrdersSuspend(model: CandidateOrderOverrideViewModel) {
    model.repository.savedOrders().collect(CandidateFlowCollector(22, model))
}
