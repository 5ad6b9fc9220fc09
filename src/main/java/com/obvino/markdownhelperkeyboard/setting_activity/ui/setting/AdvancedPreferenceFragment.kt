package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The advanced settings: touch effects and their colours and densities. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class AdvancedPreferenceFragment : Hilt_AdvancedPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_advanced
}
