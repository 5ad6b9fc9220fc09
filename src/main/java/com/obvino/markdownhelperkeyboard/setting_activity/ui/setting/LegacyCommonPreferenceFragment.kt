/*
 * Shows the same pref_common screen as CommonPreferenceFragment under its own navigation
 * destination, with every inherited listener.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The former single-page common settings. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class LegacyCommonPreferenceFragment : Hilt_LegacyCommonPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_common
}
