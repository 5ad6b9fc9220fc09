/*
 * Looks up user words for the input and returns them as type 28 candidates scored by posScore and
 * ordered with CandidateComparator(4).
 */
package app.ime.async

import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import candidate.Candidate

internal class UserWordLoader(
    private val service: IMEService,
    private val input: String,
) {
    suspend operator fun invoke(): List<Candidate> {
        val minLength = service.userWordSuggestionMinLength
        // A null userWordSuggestionMinLength counts as 2, and input shorter than the minimum
        // yields an empty list without querying the repository.
        if (input.length <= (minLength ?: 2) - 1) return emptyList()
        val candidate = service.userWordRepository().findWords(input).map {
            // length comes from the reading, while string holds the word itself.
            Candidate(
                string = it.word,
                type = 28.toByte(),
                length = it.reading.length.toByte(),
                score = it.posScore
            )
        }
        return candidate.sortedWith(
            CandidateComparator(4)
        )
    }
}
