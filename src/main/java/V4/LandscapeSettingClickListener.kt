/*
 * Handles taps on the landscape size screen's buttons, with the action fixed by mode at
 * construction. Toggling alignment and resetting both end with updateSizeSettings so the fragment
 * shows the new state, and the reset writes only the preference group of the pager page being
 * shown.
 */
package V4

import android.view.View
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_landscape_setting.KeyboardSizeLandscapeFragment

// mode 0 toggles the alignment, 1 resets the sizes of the current page, 2 and above switch pages.
class LandscapeSettingClickListener(
    val fragment: KeyboardSizeLandscapeFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(it: View?) {
        when (mode) {
            0 -> {
                fragment.isEndAligned = !fragment.isEndAligned
                fragment.updateSizeSettings()
            }
            1 -> {
                with(fragment) {
                    // Page 0 holds the landscape-mode values and any other page the flick-mode
                    // ones; both get the same defaults: width value 220, height scale 100, offsets
                    // and side margins 0, and end alignment.
                    if (binding.pager.currentItem == 0) {
                        getAppPreference().setKeyboardWidthLand(220)
                        getAppPreference().setKeyboardHeightScaleFactorLandscape(100)
                        getAppPreference().setKeyboardHeightOffsetLandscape(0)
                        getAppPreference().setIsEndAlignedLandscapeMode(true)
                        getAppPreference().setSideMarginLeftLandscapeMode(0)
                        getAppPreference().setSideMarginRightLandscapeMode(0)
                    } else {
                        getAppPreference().setKeyboardWidthOffsetFlick(220)
                        getAppPreference().setKeyboardHeightScaleFactorFlick(100)
                        getAppPreference().setKeyboardHeightOffsetFlickLandscape(0)
                        getAppPreference().setIsEndAlignedFlickMode(true)
                        getAppPreference().setSideMarginLeftFlickLandscapeMode(0)
                        getAppPreference().setSideMarginRightFlickLandscapeMode(0)
                    }
                    // Runs after all six writes, so both refresh calls see the reset values.
                    updateKeyboardLayout()
                    updateSizeSettings()
                }
            }
            2 -> {
                fragment.binding.pager.b(0)
            }
            else -> {
                fragment.binding.pager.b(1)
            }
        }
    }
}
