package candidate.order.ui

import candidate.model.Candidate
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel

suspend fun ApplyOrderSuspend(
    model: CandidateOrderOverrideViewModel,
    reading: String,
    candidates: ArrayList<Candidate>
): List<Candidate> {
    // The returned list is the repository's ordering of candidates for reading.
    return model.repository.applyOrder(reading, candidates)
}
