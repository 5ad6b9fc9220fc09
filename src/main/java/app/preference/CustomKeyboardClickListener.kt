package app.preference

import androidx.preference.Preference
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CustomKeyboardPreferenceFragment
import listener.PreferenceClickListener

class CustomKeyboardClickListener(
    private val fragment: CustomKeyboardPreferenceFragment,
    private val mode: Int,
) : PreferenceClickListener {
    /**
     * Mode 0 opens custom keyboard export. Any other mode, including an unexpected one, opens
     * custom keyboard import.
     */
    override fun onPreferenceClick(preference: Preference) {
        when (mode) {
            0 -> UiHelpers.performAction(R.id.action_customKeyboardSettingFragment_to_exportCustomKeyboardFragment, fragment)
            else -> UiHelpers.performAction(R.id.action_customKeyboardSettingFragment_to_importCustomKeyboardFragment, fragment)
        }
    }
}
