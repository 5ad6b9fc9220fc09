package com.obvino.core.ui.input_mode_witch

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.obvino.core.domain.state.InputMode

/** The key that shows the keyboard's input mode and picks the next one. */
class InputModeSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatButton(context, attrs) {

    var inputMode: InputMode = InputMode.ModeJapanese
        private set
    private var useThreeState = true
    private var numberReturnTarget = InputMode.ModeJapanese

    fun setInputMode(mode: InputMode, isTablet: Boolean, useThreeStateKeyboard: Boolean, twoStateNumberReturnTarget: InputMode) {
        inputMode = mode
        useThreeState = useThreeStateKeyboard
        numberReturnTarget = twoStateNumberReturnTarget
        text = when (mode) {
            InputMode.ModeJapanese -> "あ"
            InputMode.ModeEnglish -> "A"
            InputMode.ModeNumber -> "1"
        }
    }

    /** Three states go kana, letters, numbers; two states go kana and letters, numbers back to the target. */
    fun nextInputMode(): InputMode = when (inputMode) {
        InputMode.ModeJapanese -> InputMode.ModeEnglish
        InputMode.ModeEnglish -> if (useThreeState) InputMode.ModeNumber else InputMode.ModeJapanese
        InputMode.ModeNumber -> if (useThreeState) InputMode.ModeJapanese else numberReturnTarget
    }
}
