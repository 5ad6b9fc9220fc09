/*
 * Builds the Sumire settings from pref_sumire and wires two things. The special-key entry opens
 * the special key editor, and one shared DependentPreferenceChangeListener ties the input-method
 * list to the flick-guide and long-press preferences.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.settings.BasePreferenceFragment
import app.settings.preference.DependentPreferenceChangeListener
import com.obvino.markdownhelperkeyboard.R

/** The Sumire keyboard: its input method, whose Sumire-only options show with it, its style and its special keys. */
class SumirePreferenceFragment : BasePreferenceFragment() {
    override fun getPreferencesResId(): Int = R.xml.pref_sumire

    override fun onPreferencesReady() {
        // Returning true marks the click as handled.
        findPreference<Preference>("sumire_special_key_preference")?.setOnPreferenceClickListener {
            findNavController().navigate(R.id.sumireSpecialKeyEditorFragment)
            true
        }
        // Without the input-method list nothing else is wired. A dependent preference that
        // findPreference does not find is passed on as null.
        val inputMethod = findPreference<ListPreference>("sumire_input_method_preference") ?: return
        val listener = DependentPreferenceChangeListener(
            findPreference("sumire_flick_guide_preference"),
            findPreference("sumire_long_press_input_preference"),
            1,
        )
        inputMethod.onPreferenceChangeListener = listener
        // A change listener fires only when the user changes the value. Calling it once with the
        // stored value applies the dependent state as soon as the screen opens.
        listener.onPreferenceChange(inputMethod, inputMethod.value)
    }
}
