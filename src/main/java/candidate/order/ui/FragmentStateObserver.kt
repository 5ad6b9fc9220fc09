/*
 * Feeds every UI state emission to a fragment-bound collector; collecting a StateFlow never
 * returns normally.
 */
package candidate.order.ui

import app.clipboard2.CandidateFlowCollector
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment

suspend fun CandidateOrderOverrideFragment.FragmentStateObserver() {
    viewModel.uiState.collect(CandidateFlowCollector(21, this))
}
