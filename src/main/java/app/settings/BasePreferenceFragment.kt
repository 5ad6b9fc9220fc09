package app.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/**
 * A preference screen built from one XML file: the screen names it, then wires its preferences
 * once they are loaded.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    abstract fun getPreferencesResId(): Int

    open fun onPreferencesReady() {}

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(getPreferencesResId(), rootKey)
        onPreferencesReady()
    }
}
