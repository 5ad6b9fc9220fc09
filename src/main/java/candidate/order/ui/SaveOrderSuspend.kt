package candidate.order.ui

import candidate.order.model.CandidateItem2
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel
import kotlinx.coroutines.flow.update

/** Saves the candidates in their order shown as the order of [reading]. */
suspend fun SaveOrderSuspend(model: CandidateOrderOverrideViewModel, reading: String, candidates: List<CandidateItem2>) {
    model.repository.saveCandidateOrder(reading, ArrayList(candidates.map { it.text }))
    model.uiState.update { it.copy(message = model.context.getString(R.string.candidate_order_message_saved)) }
}
