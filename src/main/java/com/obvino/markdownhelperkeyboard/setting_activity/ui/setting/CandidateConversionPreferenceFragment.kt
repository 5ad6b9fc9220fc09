package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The candidate and conversion category. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class CandidateConversionPreferenceFragment : Hilt_CandidateConversionPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_candidate_conversion
}
