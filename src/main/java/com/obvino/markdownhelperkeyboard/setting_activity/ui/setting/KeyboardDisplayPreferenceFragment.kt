package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The keyboard display category: key sizes, background, candidate rows and key style. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class KeyboardDisplayPreferenceFragment : Hilt_KeyboardDisplayPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_keyboard_display
}
