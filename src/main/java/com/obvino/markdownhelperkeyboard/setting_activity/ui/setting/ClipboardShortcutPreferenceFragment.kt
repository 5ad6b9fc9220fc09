package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint

/** The clipboard and shortcut toolbar category. */
@AndroidEntryPoint(CommonPreferenceFragment::class)
class ClipboardShortcutPreferenceFragment : Hilt_ClipboardShortcutPreferenceFragment() {
    override val preferencesResId: Int get() = R.xml.pref_clipboard_shortcut
}
