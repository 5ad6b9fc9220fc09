/*
 * Builds its one-item screen in code rather than XML: a ListPreference stored under
 * AppPreferences.KEYBOARD_SKIN whose first choice is none, followed by each KeyboardSkinId entry
 * by name.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.di.AppPreferences
import com.obvino.core.domain.skin.KeyboardSkinId
import com.obvino.markdownhelperkeyboard.R

/** The custom skin: none, or one of the skins (KeyboardSkinId); the keyboards take it when the input view starts. */
class CustomSkinPreferenceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        val context = preferenceManager.context
        preferenceScreen = preferenceManager.createPreferenceScreen(context).apply {
            addPreference(ListPreference(context).apply {
                key = AppPreferences.KEYBOARD_SKIN
                setTitle(R.string.pref_custom_skin)
                // Entries and entryValues share one order, so index 0 pairs the localised none
                // label with the stored value none, and each skin name is both label and value.
                entries = arrayOf(getString(R.string.pref_custom_skin_none)) + KeyboardSkinId.entries.map { it.name }
                entryValues = arrayOf("none") + KeyboardSkinId.entries.map { it.name }
                setDefaultValue("none")
                // The summary shows the label of the chosen entry, so it updates as soon as a skin
                // is picked.
                summaryProvider = ListPreference.SimpleSummaryProvider.getInstance()
            })
        }
    }
}
