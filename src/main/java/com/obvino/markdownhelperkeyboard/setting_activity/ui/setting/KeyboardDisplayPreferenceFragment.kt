/*
 * Extends the common settings screen with pref_keyboard_display. After the parent inflates it and
 * wires the shared listeners, six keys run global navigation actions through
 * UiHelpers.performAction and four more go straight to destinations through navigateOnClick. Keys
 * that are absent from the XML get no listener.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import androidx.preference.Preference
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The keyboard display category: key sizes, background, candidate rows, key style, theme and each keyboard's settings. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class KeyboardDisplayPreferenceFragment : Hilt_KeyboardDisplayPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_keyboard_display

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // super must run first, since it inflates the XML that every findPreference below relies
        // on and sets up the inherited size and colour listeners.
        super.onCreatePreferences(savedInstanceState, rootKey)
        // The keyboard size and candidate area screens
        listOf(
            "keyboard_size_preference" to R.id.action_global_keyboardSettingFragment,
            "keyboard_size_landscape_preference" to R.id.action_global_keyboardSizeLandscapeFragment,
            "keyboard_size_direct_input_preference" to R.id.action_global_keyboardSizeDirectInputFragment,
            "candidate_view_height_setting_preference" to R.id.action_global_candidateViewHeightSettingFragment,
            "candidate_view_height_landscape_setting_preference" to R.id.action_global_candidateHeightLandscapeSettingFragment,
            "key_candidate_letter_size_preference" to R.id.action_global_keyCandidateLetterSizeFragment,
        ).forEach { (key, action) ->
            findPreference<Preference>(key)?.setOnPreferenceClickListener {
                // Each lambda captures its own action from the destructured pair, so each key
                // opens its own screen; returning true consumes the click.
                UiHelpers.performAction(action, this)
                true
            }
        }
        // The keyboard theme and each keyboard's own settings
        navigateOnClick(
            "keyboard_theme_setting_preference" to R.id.keyboardThemeFragment,
            "qwerty_keyboard_preference" to R.id.qwertyPreferenceFragment,
            "sumire_keyboard_preference" to R.id.sumirePreferenceFragment,
            "tablet_keyboard_preference" to R.id.tabletPreferenceFragment,
        )
    }
}
