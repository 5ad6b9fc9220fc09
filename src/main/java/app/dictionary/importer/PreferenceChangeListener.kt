/*
 * Checks switch changes for one dictionary format (kind 0) or one word scope (other kinds) before
 * saving them. Turning a switch on while duplicate keys are known shows those keys and rejects the
 * change. Otherwise the value is saved and the screen is refreshed.
 */
package app.dictionary.importer

import androidx.preference.Preference
import com.obvino.markdownhelperkeyboard.setting_activity.ui.external_dictionary.ExternalDictionarySettingsFragment
import dictionary.DictionaryFormat
import dictionary.WordScope
import prefkeys.externalEnabledKey

internal class PreferenceChangeListener(
    private val items: List<Any?>,
    private val fragment: ExternalDictionarySettingsFragment,
    private val key: Enum<*>,
    private val kind: Int
) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (kind) {
            0 -> {
                val fragment = fragment
                val format = key as DictionaryFormat
                val value = newValue == true
                // Returning false tells the preference library not to store the new value, so the
                // switch stays off.
                if (value && items.isNotEmpty()) {
                    fragment.showDuplicateKeys(items)
                } else {
                    fragment.importer().setKeyEnabled(externalEnabledKey(format), value)
                    fragment.refreshPreferences()
                    fragment.updateSummary()
                    return true
                }
                return false
            }
            else -> {
                val fragment = fragment
                val scope = key as WordScope
                // Switching off is always saved, even when duplicates are listed.
                val value = newValue == true
                if (value && items.isNotEmpty()) {
                    fragment.showDuplicateKeys(items)
                } else {
                    // Unlike kind 0, this writes through setExternalEnabled for the scope and not
                    // through a per-format key.
                    fragment.importer().setExternalEnabled(scope, value)
                    fragment.refreshPreferences()
                    fragment.updateSummary()
                    return true
                }
                return false
            }
        }
    }
}
