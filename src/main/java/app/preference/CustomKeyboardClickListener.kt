/*
 * Navigates from the custom keyboard settings screen to its export destination when mode is 0, and
 * to its import destination for any other mode, whenever the attached preference is clicked.
 */
package app.preference

import androidx.preference.Preference
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CustomKeyboardPreferenceFragment

class CustomKeyboardClickListener(
    private val fragment: CustomKeyboardPreferenceFragment,
    private val mode: Int,
) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (mode) {
            0 -> UiHelpers.performAction(R.id.action_customKeyboardSettingFragment_to_exportCustomKeyboardFragment, fragment)
            else -> UiHelpers.performAction(R.id.action_customKeyboardSettingFragment_to_importCustomKeyboardFragment, fragment)
        }
        // Returning true reports the click as handled.
        return true
    }
}
