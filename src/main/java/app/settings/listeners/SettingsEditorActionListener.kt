/*
 * Sends an editor action from a text field to one input handler of the landscape settings
 * fragment. actionType 0 saves the text inputs, 1 applies the font size, and any other value
 * applies the height.
 */
package app.settings.listeners

import android.view.KeyEvent
import android.widget.TextView
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting.CandidateHeightLandscapeSettingFragment

class SettingsEditorActionListener(
    private val fragment: CandidateHeightLandscapeSettingFragment,
    private val actionType: Int
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionType) {
            0 -> fragment.saveTextInputs()

            1 -> fragment.applyFontSizeInput()

            else -> fragment.applyHeightInput()
        }
        // Returning false leaves the action unconsumed, so the field's default editor handling
        // still runs.
        return false
    }
}
