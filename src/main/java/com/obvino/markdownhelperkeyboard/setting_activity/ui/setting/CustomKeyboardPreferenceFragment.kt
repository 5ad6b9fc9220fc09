/*
 * Builds the custom keyboard screen from pref_custom_keyboard and gives each of its two entries a
 * CustomKeyboardClickListener, with the list index as mode.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.preference.CustomKeyboardClickListener
import com.obvino.markdownhelperkeyboard.R

/** The custom keyboards' export and import. */
class CustomKeyboardPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_custom_keyboard, rootKey)
        // The order sets the mode: export is 0 and import is 1, so reordering the list changes
        // what each click does.
        listOf("export_custom_keyboard_preference", "import_custom_keyboard_preference").forEachIndexed { mode, key ->
            findPreference<Preference>(key)?.onPreferenceClickListener = CustomKeyboardClickListener(this, mode)
        }
    }
}
