package app.settings.preference

import androidx.core.content.edit
import androidx.preference.Preference
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme.KeyboardThemeFragment
import app.di.AppPreferences
import com.google.android.material.color.DynamicColors

/**
 * Handles clicks on and changes of the keyboard theme preferences.
 *
 * On click, [kind] 0 selects the "default" theme mode and any other value the "custom" one.
 * A change stores the chosen value under the theme key.
 */
class ThemePreferenceHandler(
    val fragment: KeyboardThemeFragment,
    val kind: Int,
) : Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(
        preference: Preference,
        serializable: Any?,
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

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> {
                fragment.setThemeMode("default")
                // The current theme is applied at once only where dynamic colours are available;
                // otherwise clicking only sets the mode.
                if (DynamicColors.isDynamicColorAvailable()) {
                    fragment.m0()
                    // The body of ClipboardActionHandler kind 8, whose merged class is not in the build
                    fragment.applyTheme(AppPreferences.themeValue()) { theme ->
                        fragment.updateThemeSelection()
                        AppPreferences.setKeyboardTheme(theme)
                        fragment.requireActivity().recreate()
                    }
                }
            }

            else -> {
                fragment.setThemeMode("custom")
            }
        }
        return true
    }
}
