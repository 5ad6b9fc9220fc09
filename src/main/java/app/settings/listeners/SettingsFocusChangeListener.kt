/*
 * Commits a typed value when its field loses focus. focusType 0 applies the font size input and
 * any other value applies the height input, both on the landscape settings fragment.
 */
package app.settings.listeners

import android.view.View
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting.CandidateHeightLandscapeSettingFragment

class SettingsFocusChangeListener(
    private val fragment: CandidateHeightLandscapeSettingFragment,
    private val focusType: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        button: View?,
        isFocus: Boolean
    ) {
        when (focusType) {
            0 -> {
                // Gaining focus does nothing; only losing focus applies the input.
                if (!isFocus) fragment.applyFontSizeInput()
            }

            else -> {
                if (!isFocus) fragment.applyHeightInput()
            }
        }
    }
}
