package candidate.order.ui

import candidate.model.Candidate
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel

/**
 * numberMode, fullOnlyMode and halfOnlyMode are always false here. Sort and filter modes come from
 * the view model, the rest from preferences.
 */
suspend fun SaveCandidateOrderSuspend(model: CandidateOrderOverrideViewModel, reading: String): List<Candidate> {
    val appPreferences = model.appPreferences
    return model.candidateRepository.saveCandidateOrder(
        reading = reading,
        maxCandidates = appPreferences.maxCandidates(),
        learningEnabled = appPreferences.learningEnabled(),
        autoSort = appPreferences.autoSort(),
        showSuggestions = appPreferences.showSuggestions(),
        useSavedOrder = appPreferences.useSavedOrder(),
        keepHistory = appPreferences.keepHistory(),
        sortMode = model.sortMode,
        filterMode = model.filterMode,
        numberMode = false,
        fullOnlyMode = false,
        halfOnlyMode = false,
        displayCount = appPreferences.displayCount(),
        maxHistory = appPreferences.maxHistory()
    )
}
