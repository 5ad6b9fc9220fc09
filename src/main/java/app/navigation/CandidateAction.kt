package app.navigation

import app.preference.PreferenceCategory
import app.preference.SettingDestination

/**
 * What an entry of the settings index is: a value that the search's quick edit changes in place
 * (ResultAnnotation, ListPreferenceDestination, IntPrefItem, EditTextPreference,
 * IntPreferenceDialogArgs) or a screen that it opens (NavDestination, ManagementDestination).
 */
abstract class CandidateAction {
    companion object {
        @JvmStatic
        fun categoryOf(setting: SettingDestination): PreferenceCategory = setting.category
    }
}
