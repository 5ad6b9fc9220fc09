package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R

/** The physical keyboard: the way to its shortcut list. */
class HardwareKeyboardPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_hardware_keyboard, rootKey)
        // The click of DispatchingListener.onPreferenceClicked, whose merged class is not in the build
        findPreference<Preference>("physical_keyboard_shortcuts_preference")?.setOnPreferenceClickListener {
            UiHelpers.performAction(R.id.action_hardwareKeyboardPreferenceFragment_to_physicalKeyboardShortcutListFragment, this)
            true
        }
    }
}
