/*
 * Receives the index picked in a MaterialDialog colour chooser and applies it to the common
 * settings fragment's appPreference, as a theme in mode 0 or a touch effect colour otherwise.
 */
package app.preference

import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment
import com.afollestad.materialdialogs.MaterialDialog

class ThemeDialogAction(
    private val fragment: CommonPreferenceFragment,
    private val mode: Int,
) : (MaterialDialog, Int) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int) {
        when (mode) {
            0 -> {
                fragment.appPreference.saveThemeIndex(index)
                // Recreating the activity makes the new theme take effect at once.
                fragment.requireActivity().recreate()
            }
            else -> {
                fragment.appPreference.touchEffectColor = index
                // The summaries are refreshed as if the touch effect type were fixed.
                fragment.refreshSummaries(touchEffectType = "fixed")
            }
        }
    }
}
