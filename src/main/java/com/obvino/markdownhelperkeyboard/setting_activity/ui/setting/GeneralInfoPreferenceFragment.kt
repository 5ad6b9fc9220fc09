package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** General settings and app information: app theme, language, version and the ways to the common screens. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class GeneralInfoPreferenceFragment : Hilt_GeneralInfoPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_general_info

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // The common screen and the former single-page one
        navigateOnClick(
            "common_setting_preference" to R.id.commonPreferenceFragment,
            "legacy_common_setting_preference" to R.id.legacyCommonPreferenceFragment,
        )
    }
}
