/*
 * Sets up the clipboard and shortcut toolbar screen: the parent CommonPreferenceFragment inflates
 * pref_clipboard_shortcut through the overridden resource id and wires its shared listeners, then
 * two keys get click listeners that each run a global navigation action through
 * UiHelpers.performAction.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import androidx.preference.Preference
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The clipboard and shortcut toolbar category. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class ClipboardShortcutPreferenceFragment : Hilt_ClipboardShortcutPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_clipboard_shortcut

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        // The shortcut toolbar's buttons and size
        listOf(
            "shortcut_setting_preference" to R.id.action_global_shortcutSettingFragment,
            "shortcut_toolbar_size_preference" to R.id.action_global_shortcutToolbarSizeSettingFragment,
        ).forEach { (key, action) ->
            findPreference<Preference>(key)?.setOnPreferenceClickListener {
                UiHelpers.performAction(action, this)
                // Returning true marks the click as handled, so the preference does no default
                // handling of its own.
                true
            }
        }
    }
}
