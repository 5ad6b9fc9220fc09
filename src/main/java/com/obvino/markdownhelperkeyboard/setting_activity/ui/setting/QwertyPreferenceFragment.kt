/*
 * Gives the QWERTY screen's entries their click handlers when BasePreferenceFragment calls
 * onPreferencesReady: three keys share QwertyPreferenceClickListener by list index, and the margin
 * entry runs a global navigation action.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import androidx.preference.Preference
import app.preference.QwertyPreferenceClickListener
import app.settings.BasePreferenceFragment
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R

/** The QWERTY keyboard: three-state keys, key margins, and the romaji table's import and export. */
class QwertyPreferenceFragment : BasePreferenceFragment() {
    override fun getPreferencesResId(): Int = R.xml.pref_qwerty

    override fun onPreferencesReady() {
        // The index is the mode: romaji import is 0, mushroom-style custom is 1 and romaji export
        // is 2.
        listOf("import_romaji_table_preference", "mushroom_style_custom_preference", "export_romaji_table_preference")
            .forEachIndexed { mode, key ->
                findPreference<Preference>(key)?.onPreferenceClickListener = QwertyPreferenceClickListener(this, mode)
            }
        findPreference<Preference>("qwerty_margin_preference")?.setOnPreferenceClickListener {
            UiHelpers.performAction(R.id.action_global_qwertyMarginSettingFragment, this)
            true
        }
    }
}
