/*
 * Turns learned entities matching the input into candidates of type 34 and returns them sorted
 * with CandidateComparator(3).
 */
package app.ime.async

import app.clipboard3.LearnRepository
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import candidate.Candidate

internal class LearnEntityLoader(
    private val service: IMEService,
    private val input: String,
    private val learnRepository: LearnRepository,
) {
    suspend operator fun invoke(): List<Candidate> {
        val minLength = service.learnSuggestionMinLength
        // A null learnSuggestionMinLength counts as 2, and any input shorter than the minimum
        // returns no candidates. With the default, "a" returns an empty list and "ab" is looked
        // up.
        if (input.length <= (minLength ?: 2) - 1) return emptyList()
        val candidate = learnRepository.findEntities(input).map {
            // length is taken from the entity's input, not from its out string. The score is
            // converted with toInt.
            Candidate(
                string = it.out,
                type = 34.toByte(),
                length = it.input.length.toByte(),
                score = it.score.toInt()
            )
        }
        // The order comes only from CandidateComparator(3), not from the repository.
        val comparator = CandidateComparator(3)
        return candidate.sortedWith(comparator)
    }
}
