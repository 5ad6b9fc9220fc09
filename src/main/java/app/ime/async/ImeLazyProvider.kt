package app.ime.async

import android.content.Context
import android.media.AudioManager
import com.obvino.symbol_keyboard.ClipboardAdapter as DismissListenerHolder
import timber.log.Timber
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import kotlinx.coroutines.flow.update

/**
 * Each type number selects one lazily computed value. 0–13 return a system service or a drawable,
 * and most later types run an action and return Unit.
 */
internal class ImeLazyProvider(
    private val s: IMEService,
    private val type: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> s.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            1 -> s.applicationContext.getDrawable(R.drawable.ten_key_kana_a)
            2 -> s.applicationContext.getDrawable(R.drawable.ten_key_kana_a_down)
            3 -> s.applicationContext.getDrawable(R.drawable.ic_revert_time)
            4 -> s.applicationContext.getDrawable(R.drawable.ic_copy_time)
            5 -> s.applicationContext.getDrawable(R.drawable.ic_precious)
            6 -> s.applicationContext.getDrawable(R.drawable.ic_pin_add)
            7 -> s.applicationContext.getDrawable(R.drawable.ic_pin)
            8 -> s.applicationContext.getDrawable(R.drawable.ic_pin_used)
            9 -> s.applicationContext.getDrawable(R.drawable.ten_key_kana_minus)
            10 -> s.applicationContext.getDrawable(R.drawable.back_black)
            11 -> s.applicationContext.getDrawable(R.drawable.clear)
            12 -> s.applicationContext.getDrawable(R.drawable.cross_black)
            13 -> s.applicationContext.getDrawable(R.drawable.ten_key_kana_a_white)
            // Falls back to the main layout root when there is no decor view, and this can still
            // be null.
            14 -> { ( s.window.window?.decorView ?: (s.mainLayoutBinding?.root)) }
            15 -> { IMEService.resetState(s) }
            16 -> {
                // Types 16–18 do nothing while blocked. 17 and 18 also need their pending flag to
                // be exactly true, so null counts as false.
                if (!s.isBlocked()) {
                    val rawInput: String = s.inputState.value
                    Timber.d("timed commit: %s", rawInput)

                    s.commitInput(rawInput)
                }
                Unit
            }
            17 -> {
                if (!s.isBlocked() && s.pendingWordCommit == true) {
                    val rawInput: String = s.inputState.value
                    Timber.d("timed word commit: %s", rawInput)

                    s.commitWord(rawInput)
                }
                Unit
            }
            18 -> {
                if (!s.isBlocked() && s.pendingSentenceCommit == true) {
                    Timber.d("timed sentence commit")

                    s.commitPendingSentence()
                }
                Unit
            }
            // Reads up to 64 characters before the cursor without styling, and gives "" when there
            // is no input connection.
            19 -> { s.currentInputConnection?.getTextBeforeCursor(64, 0)?.toString() ?: "" }
            20 -> {
                val firstCandidateEntry = s.suggestionAdapter?.suggestions?.firstOrNull()
                // Auto-commit needs every condition here, and both the input and expectedText must
                // equal the first suggestion's string.
                val action = if (s.isAutoCommitEnabled
                    && s.isAutoCommitActive
                    && firstCandidateEntry != null
                    && firstCandidateEntry.type == 45.toByte()
                    && s.inputState.value.isNotEmpty()
                    && s.composingText.get().isEmpty()
                    && !s.hasSelection
                ) {
                    val expected = s.expectedText
                    if (expected != null
                        && s.inputState.value == firstCandidateEntry.string
                        && expected == firstCandidateEntry.string
                    ) {
                        // With appendSpaceOnAutoCommit, "abc" is committed as "abc ".
                        CommitText(
                            if (s.appendSpaceOnAutoCommit) firstCandidateEntry.string.plus(" ") else firstCandidateEntry.string
                        )
                    } else {
                        NoCommit
                    }
                } else {
                    NoCommit
                }

                if (action is CommitText) {
                    // Batching makes the editor see clearing, finishing and committing as one
                    // change. The finally block closes the batch even if a call throws.
                    s.beginBatchEdit()
                    try {
                        s.setComposingText("", 0)
                        s.finishComposingText()
                        s.commitText(action.text, 1)
                    } finally {
                        s.endBatchEdit()
                    }
                    // Local state is reset only after the batch closes, so the next input starts
                    // from empty.
                    s.composingText.set("")
                    s.expectedText = null
                    s.resetComposition()
                }
                Unit
            }
            21 -> { s.isInitializedFlow.update { true } }
            22 -> { DismissListenerHolder().apply { callback = ClipboardInsetsListener(s, 3) } }
            23 -> {
                // On the main thread this runs at once. Otherwise it is posted to mainHandler and
                // runs there later.
                if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                    IMEService.updateLayout(s)
                } else {
                    s.mainHandler.post { IMEService.updateLayout(s) }
                }
                Unit
            }
            24 -> {
                if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
                    s.refreshKeyboardUi()
                } else {
                    s.mainHandler.post { s.refreshKeyboardUi() }
                }
                Unit
            }
            25 -> { s.finishInput() }
            26 -> { IMEService.resetState(s) }
            27 -> { IMEService.resetState(s) }
            28 -> { s.dismissPopups() }
            else -> { s.dismissPopups() }
        }
    }
}
