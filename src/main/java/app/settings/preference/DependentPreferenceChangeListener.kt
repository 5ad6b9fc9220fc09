package app.settings.preference

import androidx.preference.ListPreference
import androidx.preference.Preference
import v1.OnPreferenceChangeListener
import java.io.Serializable

/**
 * [kind] 0: passes a changed boolean value on to both preferences.
 * Otherwise: labels the list preference for the chosen value and passes whether
 * "sumire" was chosen on to both preferences, if they exist.
 */
class DependentPreferenceChangeListener(
        val firstPreference: Preference?,
        val secondPreference: Preference?,
        val kind: Int,
    ) : OnPreferenceChangeListener {

        override fun onPreferenceChange(preference: Preference, serializable: Serializable?): Boolean {
            when (kind) {
                0 -> {
                    val enabled = serializable as Boolean
                    // For kind 0 both preferences must be non-null, or the !! throws
                    // NullPointerException.
                    firstPreference!!.u(enabled)
                    secondPreference!!.u(enabled)
                }

                else -> {
                    val value = serializable as String
                    val lp = preference as ListPreference
                    val index = lp.findIndexOfValue(value)
                    // findIndexOfValue returns -1 for a value not in the list, and the label is
                    // then left as it was.
                    if (index >= 0) {
                        lp.x(lp.g0[index].toString())
                    }
                    // Unlike kind 0, a null preference is skipped here.
                    firstPreference?.A(value == "sumire")
                    secondPreference?.A(value == "sumire")
                }
            }
            return true
        }
    }
