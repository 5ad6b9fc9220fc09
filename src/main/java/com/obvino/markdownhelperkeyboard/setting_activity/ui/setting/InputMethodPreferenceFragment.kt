package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The input method category: flick sensitivity, cursor, romaji tables and custom kana tables. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class InputMethodPreferenceFragment : Hilt_InputMethodPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_input_method

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // The cursor move targets and the physical keyboard
        navigateOnClick(
            "cursor_move_target_pairs_preference" to R.id.cursorMoveTargetPairsFragment,
            "hardware_keyboard_preference" to R.id.hardwareKeyboardPreferenceFragment,
        )
    }
}
