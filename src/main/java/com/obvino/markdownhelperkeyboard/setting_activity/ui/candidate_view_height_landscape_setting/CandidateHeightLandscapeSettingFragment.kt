package com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting

import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_setting.CandidateViewHeightSettingFragment
import dagger.hilt.android.AndroidEntryPoint

/** The candidate area height screen for landscape: its rows, heights and preview keyboard. */
@AndroidEntryPoint(CandidateViewHeightSettingFragment::class)
class CandidateHeightLandscapeSettingFragment : Hilt_CandidateHeightLandscapeSettingFragment() {
    override val landscape = true
}
