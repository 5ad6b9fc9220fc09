/*
 * Holds a reading and its candidates, each tagged with its position.
 */
package candidate.order.ui

import candidate.order.model.CandidateItem2

data class CandidateOrderEditingState(
    val reading: String,
    val candidates: ArrayList<CandidateItem2>
)
