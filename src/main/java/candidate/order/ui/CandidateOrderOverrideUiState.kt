/*
 * Snapshot of the order editor: current reading and candidates, saved orders, loading flag and
 * optional message.
 */
package candidate.order.ui

import candidate.order.model.CandidateItem2
import candidate.order.model.FallbackItem

data class CandidateOrderOverrideUiState(
    val reading: String,
    val candidates: List<CandidateItem2>,
    val savedOrders: List<FallbackItem>,
    val isLoading: Boolean,
    val message: String?
)
