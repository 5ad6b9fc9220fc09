package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme

import android.os.Bundle
import androidx.core.content.edit
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.di.AppPreferences
import app.settings.preference.KeyboardThemeSupplier
import app.settings.preference.ThemePreferenceHandler
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.ColorPalette
import com.afollestad.materialdialogs.color.colorChooser
import com.obvino.markdownhelperkeyboard.R

/**
 * The keyboard theme: the default theme, or a custom one whose colours are picked one by one.
 * Picking a colour switches to the custom theme.
 */
class KeyboardThemeFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_keyboard_theme, rootKey)
        findPreference<Preference>("keyboard_theme_default_preference")?.onPreferenceClickListener = ThemePreferenceHandler(this, 0)
        findPreference<Preference>("keyboard_theme_custom_preference")?.onPreferenceClickListener = ThemePreferenceHandler(this, 1)
        m0()
        // in the order of KeyboardThemeSupplier's kinds
        listOf(
            AppPreferences.preEditBgColor, AppPreferences.preEditTextColor, AppPreferences.specialKeyColor,
            AppPreferences.specialKeyTextColor, AppPreferences.borderColor, AppPreferences.candidateItemBgColor,
            AppPreferences.postEditBgColor, AppPreferences.candidateTextColor, AppPreferences.keyColor,
            AppPreferences.keyTextColor, AppPreferences.bgColor, AppPreferences.keyPopupBackgroundColor,
            AppPreferences.keyPopupTextColor, AppPreferences.postEditTextColor, AppPreferences.candidateItemPressedBgColor,
            AppPreferences.candidateEmptyPopupBgColor, AppPreferences.candidateEmptyPopupTextColor,
        ).forEachIndexed { kind, pair -> bindColor(pair.first, KeyboardThemeSupplier(this, kind)) }
        bindColor(AppPreferences.shortcutIconColor.first) { AppPreferences.readInt(m0().shortcutIconColor) }
        updateThemeSelection()
    }

    /** The settings, ready to read. */
    fun m0(): AppPreferences = AppPreferences.init(requireContext())

    fun setThemeMode(mode: String) {
        m0().preferences.edit { putString("theme_mode_preference", mode) }
        updateThemeSelection()
    }

    /** Hands the theme to [onApplied], which stores it and restarts the screen. */
    fun applyTheme(theme: Int, onApplied: (Int) -> Unit) = onApplied(theme)

    /** Before a colour is stored: a custom colour makes the theme custom. */
    fun prepareEdit() {
        if (m0().themeMode() != "custom") setThemeMode("custom")
    }

    /** The custom colours show only with the custom theme. */
    fun updateThemeSelection() {
        findPreference<Preference>("theme_custom_colors")?.isVisible = m0().themeMode() == "custom"
    }

    fun showThemeDialog(initialColor: Int, onColor: (Int) -> Unit) {
        MaterialDialog(requireContext()).show {
            colorChooser(ColorPalette.Primary, initialSelection = initialColor, allowCustomArgb = true, showAlphaSelector = true) { _, color ->
                onColor(color)
            }
            positiveButton()
            negativeButton()
        }
    }

    /**
     * A custom colour: the click of KeyboardThemePreferenceListener kind 2 and the store of
     * ThemeSettingLambda kind 1, whose merged classes are not in the build.
     */
    private fun bindColor(key: String, source: () -> Any?) {
        val preference = findPreference<Preference>(key) ?: return
        preference.summary = String.format("#%08X", (source() as Number).toInt())
        preference.setOnPreferenceClickListener {
            showThemeDialog((source() as Number).toInt()) { color ->
                prepareEdit()
                AppPreferences.preferences.edit { putInt(key, color) }
                preference.summary = String.format("#%08X", color)
            }
            true
        }
    }
}
