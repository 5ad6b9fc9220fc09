package candidate.order.ui

import candidate.Candidate
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideViewModel

/**
 * The conversion's candidates for reading: punctuation, ten-key, emoji, kana-first, number and
 * symbol modes are always off here. The dictionaries come from the view model, the rest from
 * preferences.
 */
suspend fun SaveCandidateOrderSuspend(model: CandidateOrderOverrideViewModel, reading: String): List<Candidate> {
    val appPreferences = model.appPreferences
    return model.candidateRepository.searchCandidates(
        keyboard = reading,
        sortedDicBySimilarity = appPreferences.autoSort(),
        isSmartPunctuationMode = false,
        isTenKeyMode = false,
        isRemoveEmoji = false,
        kanaFirstMode = false,
        initialLimit = appPreferences.maxCandidates(),
        userDictionaryRepository = model.userWordRepository,
        learnRepository = if (appPreferences.learningEnabled()) model.learnRepository else null,
        isShowCandidate = true,
        isSkipNumbers = false,
        isSkipSymbols = false,
        candidateCount = appPreferences.displayCount(),
        maxLength = null
    )
}
