/*
 * Supplies pref_tablet as the preference XML of the tablet keyboard screen; nothing else is
 * customised.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import app.settings.BasePreferenceFragment
import com.obvino.markdownhelperkeyboard.R

/** The tablet keyboard. */
class TabletPreferenceFragment : BasePreferenceFragment() {
    override fun getPreferencesResId(): Int = R.xml.pref_tablet
}
