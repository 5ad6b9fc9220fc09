/*
 * Builds the kana screen from pref_kana and attaches a KanaPreferenceClickListener to each of its
 * two entries.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.preference.KanaPreferenceClickListener
import com.obvino.markdownhelperkeyboard.R

/** The kana keyboard's custom kana tables, imported and exported. */
class KanaPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_kana, rootKey)
        // The index is the mode: import is 0 and export is 1, the reverse of the custom keyboard
        // screen's order.
        listOf("import_custom_kana_preference", "export_custom_kana_preference").forEachIndexed { mode, key ->
            findPreference<Preference>(key)?.onPreferenceClickListener = KanaPreferenceClickListener(this, mode)
        }
    }
}
