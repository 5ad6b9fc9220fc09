/*
 * Stores a selected candidate as a learned entry for the session's input, lowering its score for
 * later segments so they rank below earlier ones.
 */
package app.ime.async

import candidate.Candidate
import timber.log.Timber
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity

internal class LearnEntitySaver(
    private val imeService: IMEService,
    private val session: InputSession,
    private val candidate: Candidate,
    private val segmentIndex: Int
) {
    suspend fun save() {
        try {
            // The score drops by 500 per segment index, with a floor of 0: score 1200 at index 2
            // gives 200, and at index 3 gives 0.
            imeService.learnRepository().insert(
                LearnEntity(
                    session.input,
                    candidate.word,
                    (candidate.score - segmentIndex * 500).coerceAtLeast(0).toShort(),
                    candidate.leftId,
                    candidate.rightId
                )
            )
        } catch (e: Exception) {
            // Any failed insert is logged and swallowed, so save() does not throw exceptions to
            // its caller.
            Timber.e(e)
        }
    }
}
