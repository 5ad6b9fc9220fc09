/*
 * Builds the navigation action from the keyboard selection list to the keyboard layout screen,
 * carrying the chosen keyboard's label.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.obvino.markdownhelperkeyboard.R

/** The navigation actions from the keyboard selection list (res/xml/nav_graph.xml). */
class KeyboardSelectionFragmentDirections private constructor() {

    companion object {
        fun actionSettingKeyboardSelectionFragmentToSettingKeyboardLayoutFragment(label: String): NavDirections =
            object : NavDirections {
                override val actionId: Int = R.id.action_settingKeyboardSelectionFragment_to_settingKeyboardLayoutFragment
                // The destination must read its argument under the key "label".
                override val arguments = bundleOf("label" to label)
            }
    }
}
