/*
 * Validates and stores seek-bar changes on the common settings screen. Modes 0 to 3 clamp the new
 * value into a fixed range and write it to the matching appPreference field, falling back to the
 * bar's current value when the new one is not an Int. Any other mode treats the bar as a speed
 * setting: it rounds to the seek-bar increment, updates the summary, and when rounding changed the
 * value, writes the rounded value itself and rejects the raw one.
 */
package app.preference

import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.CommonPreferenceFragment

class SeekBarPreferenceChangeListener(
    private val preference: SeekBarPreference,
    private val fragment: CommonPreferenceFragment,
    private val mode: Int,
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, rawValue: Any?): Boolean {
        when (mode) {
            0 -> {
                // For example a raw 320 is stored as 300 and a raw 40 as 50.
                fragment.appPreference.portraitKeyHeight =
                    (rawValue as? Int ?: this.preference.getValue()).coerceIn(50, 300)
            }

            1 -> {
                fragment.appPreference.landscapeKeyHeight =
                    (rawValue as? Int ?: this.preference.getValue()).coerceIn(50, 300)
            }

            2 -> {
                fragment.appPreference.fontSize =
                    (rawValue as? Int ?: this.preference.getValue()).coerceIn(18, 68)
            }

            3 -> {
                fragment.appPreference.cursorSize =
                    (rawValue as? Int ?: this.preference.getValue()).coerceIn(35, 180)
            }

            else -> {
                val value = (rawValue as Int)
                val increment = (preference as SeekBarPreference).getSeekBarIncrement()
                // Rounds half up with integer division: with increment 10, 57 gives (57 + 5) / 10
                // * 10 = 60 and 54 gives 50; an increment of 0 throws ArithmeticException.
                val newValue = (value + increment / 2) / increment * increment

                // The band is picked from the rounded value: 60 shows the slow label, 100 the
                // default one, and anything below 0 or above 200 an empty summary.
                this.preference.setSummary(
                    when (newValue) {
                        in 0..50 -> fragment.getString(R.string.take_long_time)
                        in 51..90 -> fragment.getString(R.string.slow_time)
                        in 91..110 -> fragment.getString(R.string.default_time)
                        in 111..150 -> fragment.getString(R.string.fast_time)
                        in 151..200 -> fragment.getString(R.string.fastest_time)
                        else -> ""
                    }
                )

                // Snap to the nearest increment; the unrounded value itself is rejected
                if (newValue != value) {
                    // Setting value directly stores the rounded value; returning false then stops
                    // the preference from also storing the raw one.
                    preference.value = newValue
                    return false
                }
            }
        }
        return true
    }
}
