/*
 * Builds a preference screen from an XML resource and attaches listeners by key:
 * CommonPreferenceActions handles the app theme change and the clicks, by numeric mode, and
 * SeekBarPreferenceChangeListener handles the seek bars. The colour entries open a colour chooser
 * whose pick goes to ThemeDialogAction or WaveColorModeDialogAction. Every lookup is a safe call
 * on findPreference, so a subclass whose XML lacks a key gets no listener for it. Subclasses
 * override preferencesResId and call super before adding their own navigation.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SeekBarPreference
import app.di.AppPreferences
import app.preference.CommonPreferenceActions
import app.preference.SeekBarPreferenceChangeListener
import app.preference.ThemeDialogAction
import app.preference.WaveColorModeDialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.ColorPalette
import com.afollestad.materialdialogs.color.colorChooser
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The common settings: app and keyboard look, key sizes, touch effects and the ways to the
 * import, export and customisation screens. The category screens extend it with their own XML
 * and keep its listeners for the preferences they hold.
 */
@AndroidEntryPoint(PreferenceFragmentCompat::class)
open class CommonPreferenceFragment : Hilt_CommonPreferenceFragment() {

    /**
     * Hilt injects this field when the fragment attaches, before onCreatePreferences, so the
     * listeners and refreshUi can read it there.
     */
    @Inject
    lateinit var appPreference: AppPreferences

    /** The keyboard background image picker; CommonPreferenceActions keeps the picked image. */
    val pickImageLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument(), CommonPreferenceActions(this, 3))

    open val preferencesResId: Int get() = R.xml.pref_common

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflating must come first: each findPreference below returns null until the hierarchy
        // exists, and the safe calls would then attach nothing.
        setPreferencesFromResource(preferencesResId, rootKey)
        // CommonPreferenceActions with mode 0 serves here as a change listener, while CLICK_MODES
        // uses the same class as a click listener.
        findPreference<Preference>("app_theme_preference")?.onPreferenceChangeListener = CommonPreferenceActions(this, 0)
        CLICK_MODES.forEach { (key, mode) ->
            findPreference<Preference>(key)?.onPreferenceClickListener = CommonPreferenceActions(this, mode)
        }
        SEEK_BAR_MODES.forEach { (key, mode) ->
            findPreference<SeekBarPreference>(key)?.let { it.onPreferenceChangeListener = SeekBarPreferenceChangeListener(it, this, mode) }
        }
        // The dialog opens on the stored colour; ThemeDialogAction with mode 1 receives the picked
        // one.
        onColorClick(TOUCH_EFFECT_COLOR) { showColorDialog(appPreference.touchEffectColor, ThemeDialogAction(this, 1)) }
        // WaveColorModeDialogAction gets true for the first wave colour and false, below, for the
        // second.
        onColorClick(WAVE_COLOR_1) { showColorDialog(appPreference.cinematicWaveColor1, WaveColorModeDialogAction(true, this)) }
        onColorClick(WAVE_COLOR_2) { showColorDialog(appPreference.cinematicWaveColor2, WaveColorModeDialogAction(false, this)) }
        // The new mode is passed in because a change listener runs before the value is stored, so
        // AppPreferences would still give the old mode; choosing custom shows both hex colours at
        // once.
        findPreference<Preference>(WAVE_COLOR_MODE)?.setOnPreferenceChangeListener { _, mode ->
            refreshSummaries(cinematicWaveColorMode = mode as String)
            true
        }
        findPreference<Preference>("app_version_preference")?.summary =
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        // Runs last, after every listener is set, so the summaries show the stored values from the
        // start.
        refreshUi()
    }

    fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    /** Shows the stored background image and colours. */
    fun refreshUi() {
        // The image summary is set only when a URI is stored; otherwise the XML's summary stays.
        appPreference.savedImageUri()?.let { findPreference<Preference>("background_image_uri_preference")?.summary = it }
        refreshSummaries()
    }

    /**
     * Shows the touch effect and wave colours; the given values stand for those just chosen. A
     * touch effect colour of 0 follows the theme unless "fixed" is given.
     */
    fun refreshSummaries(touchEffectType: String? = null, cinematicWaveColorMode: String? = null) {
        // With no type given, a stored colour of 0 gives theme and any other gives fixed; a passed
        // type wins, so fixed with a stored 0 shows #00000000.
        val fixed = (touchEffectType ?: if (appPreference.touchEffectColor == 0) "theme" else "fixed") == "fixed"
        findPreference<Preference>(TOUCH_EFFECT_COLOR)?.summary =
            if (fixed) hex(appPreference.touchEffectColor) else getString(R.string.pref_touch_effect_color_theme)
        // Any mode other than custom shows the random label for both wave colours.
        val custom = (cinematicWaveColorMode ?: appPreference.cinematicWaveColorMode()) == "custom"
        findPreference<Preference>(WAVE_COLOR_1)?.summary =
            if (custom) hex(appPreference.cinematicWaveColor1) else getString(R.string.pref_cinematic_wave_color_random)
        findPreference<Preference>(WAVE_COLOR_2)?.summary =
            if (custom) hex(appPreference.cinematicWaveColor2) else getString(R.string.pref_cinematic_wave_color_random)
    }

    /** A click on each preference key opens its screen (a destination of the navigation graph). */
    fun navigateOnClick(vararg targets: Pair<String, Int>) = targets.forEach { (key, destination) ->
        findPreference<Preference>(key)?.setOnPreferenceClickListener {
            // navigate throws IllegalArgumentException when the id cannot be reached from the
            // current graph, so every destination passed in must be in it.
            findNavController().navigate(destination)
            true
        }
    }

    private fun onColorClick(key: String, show: () -> Unit) {
        findPreference<Preference>(key)?.setOnPreferenceClickListener {
            show()
            true
        }
    }

    /**
     * Offers the primary palette plus custom ARGB entry, so alpha can be chosen too; the selection
     * callback gets the dialog and the chosen colour.
     */
    private fun showColorDialog(initialColor: Int, selection: (MaterialDialog, Int) -> Unit) {
        MaterialDialog(requireContext()).show {
            colorChooser(ColorPalette.Primary, initialSelection = initialColor, allowCustomArgb = true, selection = selection)
            positiveButton()
            negativeButton()
        }
    }

    /**
     * Formats all 32 bits, alpha first, as eight upper-case hex digits: opaque red, the Int
     * -65536, gives #FFFF0000.
     */
    private fun hex(color: Int) = String.format("#%08X", color)

    /**
     * The mode numbers below must match the ones CommonPreferenceActions and
     * SeekBarPreferenceChangeListener are built with.
     */
    private companion object {
        const val TOUCH_EFFECT_COLOR = "keyboard_touch_effect_color_preference"
        const val WAVE_COLOR_MODE = "keyboard_touch_effect_cinematic_wave_color_mode_preference"
        const val WAVE_COLOR_1 = "keyboard_touch_effect_cinematic_wave_color_1_preference"
        const val WAVE_COLOR_2 = "keyboard_touch_effect_cinematic_wave_color_2_preference"

        /** The preferences whose clicks CommonPreferenceActions handles, with its mode for each. */
        val CLICK_MODES = listOf(
            "export_custom_preference" to 0,
            "import_custom_preference" to 1,
            "theme_color_index_preference" to 2,
            "background_image_uri_preference" to 3,
            "app_version_preference" to 4,
            "import_romaji_table_preference" to 5,
            "mushroom_style_custom_preference" to 7,
            "custom_keyboard_preference" to 8,
            "import_hiragana_background_preference" to 9,
            "advanced_setting_preference" to 10,
            "custom_skin_preference" to 11,
        )

        /** The seek bars of SeekBarPreferenceChangeListener; mode 4 snaps the flick sensitivity. */
        val SEEK_BAR_MODES = listOf(
            "portrait_key_height_preference" to 0,
            "landscape_key_height_preference" to 1,
            "key_font_size_preference" to 2,
            "cursor_size_preference" to 3,
            "flick_sensitivity_preference" to 4,
        )
    }
}
