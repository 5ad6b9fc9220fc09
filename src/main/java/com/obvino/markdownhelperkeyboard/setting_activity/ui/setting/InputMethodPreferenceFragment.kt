package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The input method category: flick sensitivity, cursor, romaji tables and custom kana tables. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class InputMethodPreferenceFragment : Hilt_InputMethodPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_input_method
}
