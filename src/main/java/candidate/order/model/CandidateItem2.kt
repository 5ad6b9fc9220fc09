package candidate.order.model

/** A candidate of the reading being ordered, at [index] in the order shown. */
data class CandidateItem2(val text: String, val index: Int)
