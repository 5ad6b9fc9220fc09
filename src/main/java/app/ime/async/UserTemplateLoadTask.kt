/*
 * Looks up user template entries by reading and returns them as type-30 candidates, highest
 * posScore first. Equal scores are ordered by the word's natural, case-sensitive String order.
 */
package app.ime.async

import candidate.Candidate
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

class UserTemplateLoadTask(
    private val service: IMEService,
    private val readingQuery: String,
) {

    suspend fun run() =
        service.userTemplateRepository.searchByReading(readingQuery)
    .map { entry ->
        Candidate(
            string = entry.word,
            type = 30.toByte(),
            length = entry.reading.length.toByte(),
            score = entry.posScore,
        )
    }
    .sortedWith(
        compareByDescending<Candidate> { it.score }
            .thenBy { it.string },
    )
}
