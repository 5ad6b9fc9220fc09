package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The operation feedback category: vibration, key sound and long-press time. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class OperationFeedbackPreferenceFragment : Hilt_OperationFeedbackPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_operation_feedback
}
