/*
 * Loads pref_zenz and ties the wait-time and context-length preferences to the Zenz switch through
 * one DependentPreferenceChangeListener.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import androidx.preference.SwitchPreferenceCompat
import app.settings.BasePreferenceFragment
import app.settings.preference.DependentPreferenceChangeListener
import com.obvino.markdownhelperkeyboard.R

/** Neural conversion (Zenz): on or off; its wait time and context length apply only when on. */
class ZenzPreferenceFragment : BasePreferenceFragment() {
    override fun getPreferencesResId(): Int = R.xml.pref_zenz

    override fun onPreferencesReady() {
        // A missing switch leaves the dependents unwired.
        val enabled = findPreference<SwitchPreferenceCompat>("zenz_enabled_preference") ?: return
        val listener = DependentPreferenceChangeListener(
            findPreference("zenz_debounce_time_preference"),
            findPreference("zenz_context_length_preference"),
            0,
        )
        enabled.onPreferenceChangeListener = listener
        // Replays the current checked state through the listener, so the dependents match it when
        // the screen opens, not only after the first toggle.
        listener.onPreferenceChange(enabled, enabled.isChecked)
    }
}
