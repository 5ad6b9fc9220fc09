/*
 * Runs one action on the landscape candidate-height settings screen for each click; the action is
 * chosen by the clickType fixed when the listener is built.
 */
package app.settings.listeners

import android.view.View
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting.CandidateHeightLandscapeSettingFragment

// clickType picks which action of the settings screen this listener runs.
class SettingsClickListener(
    private val fragment: CandidateHeightLandscapeSettingFragment,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                // Flips between the two preview modes and redraws the screen to match.
                fragment.isDefaultMode = !fragment.isDefaultMode
                fragment.updateViews()
            }

            1 -> {
                fragment.v().U()
            }

            2 -> {
                fragment.showInspector()
            }

            3 -> {
                // Hides the inspector sheet and makes its show button visible again.
                fragment.binding!!.inspectorBottomSheet.visibility = View.GONE
                fragment.binding!!.showInspectorButton.visibility = View.VISIBLE
            }

            4 -> {
                fragment.saveTextInputs()
            }

            5 -> {
                // Both preference branches only ever set their flag to true, never false, and then
                // refresh the text fields. Any clickType outside 0 to 5 takes the last branch.
                fragment.appPreference.is_simple_keyboard = true
                fragment.updateTextFields()
            }

            else -> {
                fragment.appPreference.is_kanalt_kana = true
                fragment.updateTextFields()
            }
        }
    }
}
