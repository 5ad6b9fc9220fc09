/*
 * Suspends while the service refreshes its candidates, passing null.
 */
package app.ime.async

import com.obvino.markdownhelperkeyboard.ime_service.IMEService

class ImeServiceContinuation(
    private val service: IMEService,
) {

    suspend fun run() = service.updateCandidates(null)
}
