package candidate.order.ui

import candidate.Candidate
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel

suspend fun ApplyOrderSuspend(
    model: CandidateOrderOverrideViewModel,
    reading: String,
    candidates: ArrayList<Candidate>
): List<Candidate> {
    // The returned list is the repository's ordering of candidates for reading, by their text.
    val order = model.repository.reorderCandidates(reading, ArrayList(candidates.map { it.string }))
    return order.map { text -> candidates.first { it.string == text } }
}
