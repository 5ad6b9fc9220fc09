package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The AI conversion category: neural (Zenz) and on-device (Gemma) conversion, and the ways to the Zenz and Gemma settings. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class AiConversionPreferenceFragment : Hilt_AiConversionPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_ai_conversion

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        navigateOnClick("gemma_setting_preference" to R.id.gemmaPreferenceFragment, "zenz_setting_preference" to R.id.zenzPreferenceFragment)
    }
}
