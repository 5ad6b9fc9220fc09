package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** General settings and app information: app theme, language and version. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class GeneralInfoPreferenceFragment : Hilt_GeneralInfoPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_general_info
}
