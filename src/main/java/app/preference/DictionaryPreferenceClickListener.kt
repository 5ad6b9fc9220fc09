/*
 * Routes a click on a dictionary settings preference to one of five destinations through
 * UiHelpers.performAction, chosen by the mode fixed at construction. Modes 0 to 3 open
 * user-dictionary import, the user dictionaries list, user-dictionary export and dictionary
 * management; every other mode opens learned-dictionary import.
 */
package app.preference

import androidx.preference.Preference
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.DictionaryPreferenceFragment

class DictionaryPreferenceClickListener(
    private val fragment: DictionaryPreferenceFragment,
    private val mode: Int,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (mode) {
            0 -> UiHelpers.performAction(R.id.action_dictionaryPreferenceFragment_to_importUserDictionaryFragment, fragment)
            1 -> UiHelpers.performAction(R.id.action_dictionaryPreferenceFragment_to_userDictionariesListFragment, fragment)
            2 -> UiHelpers.performAction(R.id.action_dictionaryPreferenceFragment_to_exportUserDictionaryFragment, fragment)
            3 -> UiHelpers.performAction(R.id.action_dictionaryPreferenceFragment_to_dictionaryManageFragment, fragment)
            else -> UiHelpers.performAction(R.id.action_dictionaryPreferenceFragment_to_importLearnDictionaryFragment, fragment)
        }
        // True marks the click as consumed.
        return true
    }
}
