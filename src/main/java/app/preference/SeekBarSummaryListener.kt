/*
 * Rewrites a dictionary seek bar's summary whenever its value changes, formatting the new Int into
 * the cache-size string for mode 0 or the rollback-duration string otherwise.
 */
package app.preference

import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.DictionaryPreferenceFragment

class SeekBarSummaryListener(
    private val preference: SeekBarPreference,
    private val fragment: DictionaryPreferenceFragment,
    private val mode: Int,
) : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (mode) {
            0 -> this.preference.summary = fragment.resources.getString(R.string.cache_size_summary, newValue as Int)
            else -> this.preference.summary = fragment.resources.getString(R.string.rollback_duration_summary, newValue as Int)
        }
        // Every change is accepted; this listener stores nothing itself, and a non-Int value
        // throws ClassCastException at the cast.
        return true
    }
}
