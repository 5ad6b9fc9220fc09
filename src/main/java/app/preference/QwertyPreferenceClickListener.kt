/*
 * Navigates from the qwerty settings screen when its preference is clicked, with mode picking the
 * target: 0 opens the romaji table import destination, 1 the mushroom-style customisation
 * destination, and any other value the romaji table export destination.
 */
package app.preference

import androidx.preference.Preference
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.QwertyPreferenceFragment

class QwertyPreferenceClickListener(
    private val fragment: QwertyPreferenceFragment,
    private val mode: Int,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (mode) {
            0 -> UiHelpers.performAction(R.id.action_qwertyPreferenceFragment_to_importTenKeyRomajiTableFragmentInQwerty, fragment)
            1 -> UiHelpers.performAction(R.id.action_qwertyPreferenceFragment_to_mushroomStyleCustomFragmentInQwerty, fragment)
            else -> UiHelpers.performAction(R.id.action_qwertyPreferenceFragment_to_exportTenKeyRomajiTableFragment, fragment)
        }
        return true
    }
}
