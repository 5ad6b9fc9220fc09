package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The AI conversion category: neural (Zenz) and on-device (Gemma) conversion. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class AiConversionPreferenceFragment : Hilt_AiConversionPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_ai_conversion
}
