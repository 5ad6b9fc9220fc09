/*
 * Opens the kana screen's custom import destination for mode 0 and its custom export destination
 * for every other mode, reporting each click as handled.
 */
package app.preference

import androidx.preference.Preference
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.KanaPreferenceFragment

class KanaPreferenceClickListener(
    private val fragment: KanaPreferenceFragment,
    private val mode: Int,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (mode) {
            0 -> UiHelpers.performAction(R.id.action_kanaPreferenceFragment_to_importCustomFragmentInKana, fragment)
            else -> UiHelpers.performAction(R.id.action_kanaPreferenceFragment_to_exportCustomFragmentInKana, fragment)
        }
        return true
    }
}
