/*
 * Loads a reading's candidates into the UI state. It marks loading and searches on the default
 * dispatcher. It drops blank, duplicate and wrong-length entries, then applies the stored order on
 * the IO dispatcher. Finally it publishes the list with positions.
 */
package candidate.order.ui

import candidate.order.model.CandidateItem2
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun LoadCandidatesSuspend(model: CandidateOrderOverrideViewModel, reading: String) {
    model.uiState.update { it.copy(isLoading = true, message = null) }
    // Among candidates with the same text, distinctBy keeps the first; for a three-character
    // reading, only candidates whose length byte is 3 remain.
    val candidates = withContext(Dispatchers.Default) {
        SaveCandidateOrderSuspend(model, reading)
    }
        .filter {
            // the length field is read as an unsigned byte
            it.string.isNotBlank() && (it.length.toInt() and 0xFF) == reading.length
        }
        .distinctBy { it.string }
        .let { ArrayList(it) }
    val orderedCandidates = withContext(Dispatchers.IO) {
        ApplyOrderSuspend(model, reading, candidates)
    }
    // An empty result sets a fixed not-found message.
    model.uiState.update {
        it.copy(
            candidates = orderedCandidates.mapIndexed { index, candidate ->
                CandidateItem2(candidate.string, index)
            },
            isLoading = false,
            message = if (orderedCandidates.isEmpty()) "候補が見つかりません" else null
        )
    }
}
