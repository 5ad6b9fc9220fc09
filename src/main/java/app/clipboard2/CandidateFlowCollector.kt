package app.clipboard2

import candidate.order.model.FallbackItem
import candidate.order.ui.CandidateOrderOverrideUiState
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Kind 21 shows each state on the candidate order screen; kind 22 puts each list of saved orders into the view model's state. */
class CandidateFlowCollector(private val kind: Int, private val target: Any) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            21 -> (target as CandidateOrderOverrideFragment).render(value as CandidateOrderOverrideUiState)
            else -> (target as CandidateOrderOverrideViewModel).uiState.update { it.copy(savedOrders = value as List<FallbackItem>) }
        }
    }
}
