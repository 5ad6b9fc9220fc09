package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import androidx.preference.ListPreference
import app.settings.BasePreferenceFragment
import app.settings.preference.DependentPreferenceChangeListener
import com.obvino.markdownhelperkeyboard.R

/** The Sumire keyboard: its input method, whose Sumire-only options show with it, and its style. */
class SumirePreferenceFragment : BasePreferenceFragment() {
    override fun getPreferencesResId(): Int = R.xml.pref_sumire

    override fun onPreferencesReady() {
        val inputMethod = findPreference<ListPreference>("sumire_input_method_preference") ?: return
        val listener = DependentPreferenceChangeListener(
            findPreference("sumire_flick_guide_preference"),
            findPreference("sumire_long_press_input_preference"),
            1,
        )
        inputMethod.onPreferenceChangeListener = listener
        listener.onPreferenceChange(inputMethod, inputMethod.value)
    }
}
