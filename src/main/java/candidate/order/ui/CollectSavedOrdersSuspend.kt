/*
 * Streams stored candidate orders, turns each reading and its rows into a FallbackItem of
 * candidate texts, and passes each emission to a view-model collector.
 */
package candidate.order.ui

import app.clipboard2.CandidateFlowCollector
import candidate.order.model.FallbackItem
import kotlinx.coroutines.flow.map
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel

suspend fun CollectSavedOrdersSuspend(model: CandidateOrderOverrideViewModel) {
    model.repository.observeCandidateOrder()
        .map { orders -> orders.map { (reading, rows) -> FallbackItem(reading, rows.map { it.candidate }) } }
        .collect(CandidateFlowCollector(22, model))
}
