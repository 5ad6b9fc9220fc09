/*
 * Applies a colour picked in a MaterialDialog to one of the two cinematic wave colours, the first
 * when enabled is true and the second otherwise, after converting it with ColorConverter. It then
 * switches the wave colour mode to custom in three places: the saved setting, the list preference
 * shown on screen, and the fragment's summaries.
 */
package app.preference

import androidx.preference.ListPreference
import app.util2.ColorConverter
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment
import com.afollestad.materialdialogs.MaterialDialog

class WaveColorModeDialogAction(
    private val enabled: Boolean,
    private val fragment: CommonPreferenceFragment,
) : (MaterialDialog, Int) -> Unit {
    override fun invoke(dialog: MaterialDialog, color: Int) {
        if (enabled) {
            fragment.appPreference.cinematicWaveColor1 = ColorConverter.convert(color)
        } else {
            fragment.appPreference.cinematicWaveColor2 = ColorConverter.convert(color)
        }
        fragment.appPreference.saveCinematicWaveColorMode("custom")
        // The ?. leaves the screen unchanged when no preference has that key, while the saved mode
        // is already custom.
        fragment.findPreference<ListPreference>("keyboard_touch_effect_cinematic_wave_color_mode_preference")?.value = "custom"
        fragment.refreshSummaries(cinematicWaveColorMode = "custom")
    }
}
