package app.settings.preference

import androidx.core.content.edit
import androidx.preference.Preference
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme.KeyboardThemeFragment
import app.di.AppPreferences
import app.clipboard2.ClipboardActionHandler
import app.nav.Platform
import v1.OnPreferenceChangeListener
import v1.PreferenceClickListener
import java.io.Serializable

/**
 * Handles clicks on and changes of the keyboard theme preferences.
 *
 * On click, [kind] 0 selects the "default" theme mode and any other value the "custom" one.
 * A change stores the chosen value under the theme key.
 */
class ThemePreferenceHandler(
    val fragment: KeyboardThemeFragment,
    val kind: Int,
) : PreferenceClickListener, OnPreferenceChangeListener {

    override fun onPreferenceChange(
        preference: Preference,
        serializable: Serializable?,
    ): Boolean {
        // The cast throws ClassCastException if the new value is null or not an Int, so this
        // preference must supply an Int.
        val selected = serializable as Int

        fragment.m0()
        val prefs = AppPreferences.preferences
        prefs.edit {
            putInt(AppPreferences.themeKeyPair.first, selected)
        }
        // Returning true lets the preference keep the new value as well.
        return true
    }

    override fun onPreferenceClick(preference: Preference) {
        when (kind) {
            0 -> {
                fragment.setThemeMode("default")
                // The current theme is applied at once only when Platform.isSupported; otherwise
                // clicking only sets the mode.
                if (Platform.isSupported) {
                    fragment.m0()
                    fragment.applyTheme(AppPreferences.themeValue(), ClipboardActionHandler(8, fragment))
                }
            }

            else -> {
                fragment.setThemeMode("custom")
            }
        }
    }
}
