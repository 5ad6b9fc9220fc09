/*
 * Acts as a lazy value or deferred action chosen by the type fixed at construction. Depending on
 * the type, invoke returns a system service, a drawable, a view or a new adapter. Other types run
 * a service action instead, such as a timed commit, an auto-commit, a reset, a layout refresh or a
 * popup dismissal. Action types return Unit or whatever the service call returns, so callers
 * receive Any?.
 */
package app.ime.async

import android.content.Context
import android.media.AudioManager
import com.obvino.symbol_keyboard.ClipboardAdapter as DismissListenerHolder
import timber.log.Timber
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import kotlinx.coroutines.flow.update

internal class ImeLazyProvider(
    private val service: IMEService,
    private val type: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            // Types 1 to 13 each load one drawable from the application context. A new lookup
            // happens on every invoke.
            0 -> service.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            1 -> service.applicationContext.getDrawable(R.drawable.ten_key_kana_a)
            2 -> service.applicationContext.getDrawable(R.drawable.ten_key_kana_a_down)
            3 -> service.applicationContext.getDrawable(R.drawable.ic_revert_time)
            4 -> service.applicationContext.getDrawable(R.drawable.ic_copy_time)
            5 -> service.applicationContext.getDrawable(R.drawable.ic_precious)
            6 -> service.applicationContext.getDrawable(R.drawable.ic_pin_add)
            7 -> service.applicationContext.getDrawable(R.drawable.ic_pin)
            8 -> service.applicationContext.getDrawable(R.drawable.ic_pin_used)
            9 -> service.applicationContext.getDrawable(R.drawable.ten_key_kana_minus)
            10 -> service.applicationContext.getDrawable(R.drawable.back_black)
            11 -> service.applicationContext.getDrawable(R.drawable.clear)
            12 -> service.applicationContext.getDrawable(R.drawable.cross_black)
            13 -> service.applicationContext.getDrawable(R.drawable.ten_key_kana_a_white)
            // Prefers the decor view of the service window and falls back to the root of
            // mainLayoutBinding. The result is null when neither exists.
            14 -> { ( service.window.window?.decorView ?: (service.mainLayoutBinding?.root)) }
            15 -> { IMEService.resetState(service) }
            16 -> {
                // A blocked service skips the commit. Otherwise the inputState text is committed
                // as it stands when this runs.
                if (!service.isBlocked()) {
                    val rawInput: String = service.inputState.value
                    Timber.d("timed commit: %s", rawInput)

                    service.commitInput(rawInput)
                }
                Unit
            }
            17 -> {
                // pendingWordCommit is compared with true, so a null flag skips the word commit
                // just as false does.
                if (!service.isBlocked() && service.pendingWordCommit == true) {
                    val rawInput: String = service.inputState.value
                    Timber.d("timed word commit: %s", rawInput)

                    service.commitWord(rawInput)
                }
                Unit
            }
            18 -> {
                if (!service.isBlocked() && service.pendingSentenceCommit == true) {
                    Timber.d("timed sentence commit")

                    service.commitPendingSentence()
                }
                Unit
            }
            // Returns up to 64 characters before the cursor, with flags 0. A missing input
            // connection or a null reply gives an empty string.
            19 -> { service.currentInputConnection?.getTextBeforeCursor(64, 0)?.toString() ?: "" }
            20 -> {
                val firstCandidateEntry = service.suggestionAdapter?.suggestions?.firstOrNull()
                // Auto-commit is considered only when all of these hold: both auto-commit settings
                // are on, the first suggestion has type 45, the input is non-empty, nothing is
                // pending in composingText, and there is no selection.
                val action = if (service.isAutoCommitEnabled
                    && service.isAutoCommitActive
                    && firstCandidateEntry != null
                    && firstCandidateEntry.type == 45.toByte()
                    && service.inputState.value.isNotEmpty()
                    && service.composingText.get().isEmpty()
                    && !service.hasSelection
                ) {
                    val expected = service.expectedText
                    // The first suggestion must equal both the current input and expectedText. For
                    // example, if all three are "hello" and appendSpaceOnAutoCommit is on, "hello
                    // " is committed. A null expectedText gives NoCommit.
                    if (expected != null
                        && service.inputState.value == firstCandidateEntry.string
                        && expected == firstCandidateEntry.string
                    ) {
                        CommitText(
                            if (service.appendSpaceOnAutoCommit) firstCandidateEntry.string.plus(" ") else firstCandidateEntry.string
                        )
                    } else {
                        NoCommit
                    }
                } else {
                    NoCommit
                }

                if (action is CommitText) {
                    // The batch groups clearing the composition, finishing it and committing the
                    // text into one edit. The finally block ends the batch even if a step throws.
                    service.beginBatchEdit()
                    try {
                        service.setComposingText("", 0)
                        service.finishComposingText()
                        service.commitText(action.text, 1)
                    } finally {
                        service.endBatchEdit()
                    }
                    // Clearing expectedText makes later invocations yield NoCommit until it is set
                    // again, so the same candidate is not committed twice.
                    service.composingText.set("")
                    service.expectedText = null
                    service.resetComposition()
                }
                Unit
            }
            21 -> { service.isInitializedFlow.update { true } }
            // Builds a new DismissListenerHolder whose callback is a ClipboardInsetsListener of
            // type 3, which passes item actions to service.handleClipboardItem.
            22 -> { DismissListenerHolder().apply { callback = ClipboardInsetsListener(service, 3) } }
            23 -> {
                // Runs the layout update directly when already on the main looper, and posts it
                // through mainHandler otherwise. Either way it executes on the main thread.
                if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                    IMEService.updateLayout(service)
                } else {
                    service.mainHandler.post { IMEService.updateLayout(service) }
                }
                Unit
            }
            24 -> {
                // Applies the same main-thread rule as type 23, this time for refreshKeyboardUi.
                if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                    service.refreshKeyboardUi()
                } else {
                    service.mainHandler.post { service.refreshKeyboardUi() }
                }
                Unit
            }
            25 -> { service.finishInput() }
            26 -> { IMEService.resetState(service) }
            27 -> { IMEService.resetState(service) }
            28 -> { service.dismissPopups() }
            else -> { service.dismissPopups() }
        }
    }
}
