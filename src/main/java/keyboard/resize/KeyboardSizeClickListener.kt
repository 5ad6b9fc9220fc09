/*
 * Handles clicks on the keyboard size settings screen, with kind choosing the action. Kind 0
 * resets the size and position preferences of the orientation page the pager currently shows, then
 * calls loadKeyboardSettings and updateKeyboardAlignment. Kind 1 flips the fragment's
 * end-alignment flag and reapplies alignment. Kind 2 calls the pager's b with 0, and any other
 * kind calls it with 1.
 */
package keyboard.resize

import android.view.View
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_setting.KeyboardSettingFragment

internal class KeyboardSizeClickListener(
    private val fragment: KeyboardSettingFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Page 0 writes the unsuffixed preferences and every other page writes the
                // _horizontal counterparts, so each orientation keeps its own values and a reset
                // leaves the other one untouched.
                if (fragment.binding!!.pager.currentItem == 0) {
                    fragment.appPreference.keyboard_height = 220
                    fragment.appPreference.horizontal_bottom_margin = 100
                    fragment.appPreference.horizontal_bottom_margin_right = 0
                    fragment.appPreference.use_floating_keyboard = true
                    fragment.appPreference.resize_keyboard_mode = 0
                    fragment.appPreference.resize_keyboard_bottom_margin = 0
                } else {
                    fragment.appPreference.horizontal_keyboard_height = 220
                    fragment.appPreference.horizontal_bottom_margin_horizontal = 100
                    fragment.appPreference.horizontal_bottom_margin_right_horizontal = 0
                    fragment.appPreference.use_floating_keyboard_horizontal = true
                    fragment.appPreference.resize_keyboard_mode_horizontal = 0
                    fragment.appPreference.resize_keyboard_bottom_margin_horizontal = 0
                }
                // Both fragment calls come after all six preference writes, with
                // loadKeyboardSettings first.
                fragment.loadKeyboardSettings()
                fragment.updateKeyboardAlignment()
            }

            1 -> {
                // The flag is flipped before the call, so anything updateKeyboardAlignment reads
                // from isEndAligned is already the new value.
                fragment.isEndAligned = !fragment.isEndAligned
                fragment.updateKeyboardAlignment()
            }

            2 -> fragment.binding!!.pager.b(0)
            else -> fragment.binding!!.pager.b(1)
        }
    }
}
