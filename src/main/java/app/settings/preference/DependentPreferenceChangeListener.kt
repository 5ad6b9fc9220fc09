package app.settings.preference

import androidx.preference.ListPreference
import androidx.preference.Preference

/**
 * [kind] 0: passes a changed boolean value on to both preferences.
 * Otherwise: labels the list preference for the chosen value and passes whether
 * "sumire" was chosen on to both preferences, if they exist.
 */
class DependentPreferenceChangeListener(
        val firstPreference: Preference?,
        val secondPreference: Preference?,
        val kind: Int,
    ) : Preference.OnPreferenceChangeListener {

        override fun onPreferenceChange(preference: Preference, serializable: Any?): Boolean {
            when (kind) {
                0 -> {
                    val enabled = serializable as Boolean
                    // For kind 0 both preferences must be non-null, or the !! throws
                    // NullPointerException.
                    firstPreference!!.isEnabled = enabled
                    secondPreference!!.isEnabled = enabled
                }

                else -> {
                    val value = serializable as String
                    val lp = preference as ListPreference
                    val index = lp.findIndexOfValue(value)
                    // findIndexOfValue returns -1 for a value not in the list, and the label is
                    // then left as it was.
                    if (index >= 0) {
                        lp.summary = lp.entries[index].toString()
                    }
                    // Unlike kind 0, a null preference is skipped here.
                    firstPreference?.isVisible = value == "sumire"
                    secondPreference?.isVisible = value == "sumire"
                }
            }
            return true
        }
    }
