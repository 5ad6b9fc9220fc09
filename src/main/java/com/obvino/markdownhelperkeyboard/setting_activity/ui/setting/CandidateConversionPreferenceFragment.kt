package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The candidate and conversion category. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class CandidateConversionPreferenceFragment : Hilt_CandidateConversionPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_candidate_conversion

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // The n-gram rules, the candidate order overrides, the candidate tab order and the NG words
        navigateOnClick(
            "ngram_rule_preference" to R.id.ngramRuleFragment,
            "candidate_order_override_preference" to R.id.candidateOrderOverrideFragment,
            "candidate_tab_order_screen_preference" to R.id.candidateTabOrderFragment,
            "ng_word_preference" to R.id.ngWordFragment,
        )
    }
}
