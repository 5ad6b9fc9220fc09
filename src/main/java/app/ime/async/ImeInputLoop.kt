/*
 * Feeds pending characters from service.composingText into the input one at a time, pausing 64 ms
 * per pass. It keeps going while the scope is active, the service is running and it is not paused.
 * Each pass reads inputState and composingText, then either feeds the next character, updates
 * candidate visibility, or stops early. When the loop ends, exactly one SymbolEvent is emitted on
 * service.events.
 */
package app.ime.async

import app.fenvatra.SymbolEvent
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import timber.log.Timber

internal class ImeInputLoop(private val service: IMEService) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var earlyExitEvent: SymbolEvent? = null
        while (scope.isActive && service.isRunning.get() && !service.isPaused.get()) {
            val currentInput = service.inputState.value
            // If input is already present and nothing is pending, the loop ends at once. Hidden is
            // then emitted, whatever inputState holds afterwards.
            if (service.composingText.get().isEmpty() && currentInput.isNotEmpty()) {
                earlyExitEvent = SymbolEvent.Hidden
                break
            }
            if (currentInput.isEmpty()) {
                // With both empty there is nothing to feed, so candidates are shown or hidden to
                // match candidateVisibleFlow.
                if (service.composingText.get().isEmpty()) {
                    if (service.candidateVisibleFlow.value) {
                        service.showCandidates()
                    } else {
                        service.hideCandidates()
                    }
                } else {
                    // Move the first pending character into the input flow
                    val firstChar = service.composingText.get().first()
                    // The flow value is replaced rather than appended to, because the input is
                    // empty here. For pending "abc", the flow becomes "a" and "bc" stays pending.
                    service.composingText.set(service.composingText.get().substring(1))
                    service.inputTextFlow.update { firstChar.toString() }
                }
            } else {
                // While isProcessing is set, nothing is fed and the pass just waits for the next
                // tick.
                if (!service.isProcessing.get()) {
                    Timber.d("typing loop: %s", currentInput)

                    service.isConverting.set(false)
                    service.isComposing.set(true)
                    service.canCommit.set(true)
                    service.candidateIndex = 0

                    // Appends the next pending character. Input "a" with pending "bc" gives "ab"
                    // and leaves "c" pending.
                    if (service.composingText.get().isNotEmpty()) {
                        service.inputTextFlow.update {
                            currentInput + service.composingText.get()[0]
                        }
                        service.composingText.set(service.composingText.get().substring(1))
                    }
                }
            }
            delay(64) // Small delay to yield control
        }
        // An early exit event takes precedence. Otherwise Shown is emitted when the input is empty
        // at exit, and Hidden when it is not.
        service.events.emit(
            earlyExitEvent
                ?: if (service.inputState.value.isEmpty()) {
                    SymbolEvent.Shown
                } else {
                    SymbolEvent.Hidden
                }
        )
    }
}
