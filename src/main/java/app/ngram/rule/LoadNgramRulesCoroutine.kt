/*
 * Asks kanaKanjiEngine for up to 120 candidates for the prefix, with search options taken from
 * appPreferences. It keeps only candidates of type 1 whose length equals the whole prefix length.
 * It returns at most 100 of them, ordered by SuggestionComparator.
 */
package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel

internal suspend fun NgramRuleViewModel.loadNgramRules(prefixText: String): List<WordSuggestion> {
    // Learning data is passed only when isLearnEnabled is exactly true, so a null setting counts
    // as off.
    val hitDicData = kanaKanjiEngine.searchCandidates(
        keyboard = prefixText,
        sortedDicBySimilarity = appPreferences.isUseUserDictionary,
        isSmartPunctuationMode = appPreferences.isSmartPunctuation,
        isTenKeyMode = appPreferences.isTenKeyMode,
        isRemoveEmoji = appPreferences.isRemoveEmoji,
        kanaFirstMode = appPreferences.isKanaFirst,
        initialLimit = 120,
        userDictionaryRepository = userDictionaryRepository,
        learnRepository = if (appPreferences.isLearnEnabled == true) learnRepository else null,
        isShowCandidate = appPreferences.isShowCandidate == true,
        isSkipNumbers = appPreferences.isSkipNumbers,
        isSkipSymbols = appPreferences.isSkipSymbols,
        candidateCount = appPreferences.candidateCount,
        maxLength = appPreferences.maxLength
    )
    val inputLength = prefixText.length

    // Masking with 0xFF reads the length as 0 to 255, so a prefix longer than 255 characters
    // matches nothing. For a 3-character prefix, only candidates of length 3 are kept.
    return hitDicData.asSequence()
        .filter { it.type == 1 }
        .filter { ((it.length.toInt() and 0xFF) == inputLength) }
        .map { WordSuggestion(word = it.word, score = it.score) }
        .sortedWith(SuggestionComparator())
        .take(100)
        .toList()
}
