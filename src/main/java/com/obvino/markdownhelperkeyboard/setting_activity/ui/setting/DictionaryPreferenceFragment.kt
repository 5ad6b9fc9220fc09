/*
 * Builds the dictionary screen from pref_dictionary and binds listeners by key: five entries share
 * DictionaryPreferenceClickListener with their list index as mode, the user template entry runs a
 * navigation action, and two seek bars get a SeekBarSummaryListener.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SeekBarPreference
import app.di.AppPreferences
import app.preference.DictionaryPreferenceClickListener
import app.preference.SeekBarSummaryListener
import app.ui.util.UiHelpers
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The dictionaries: user dictionary import, list and export, dictionary management, learning data import, user templates, cache and undo time. */
@AndroidEntryPoint(PreferenceFragmentCompat::class)
class DictionaryPreferenceFragment : Hilt_DictionaryPreferenceFragment() {

    @Inject
    lateinit var appPreference: AppPreferences

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_dictionary, rootKey)
        // The list order is the mode, from 0 for user dictionary import to 4 for learning data
        // import; inserting a key shifts every later mode.
        listOf(
            "import_user_dictionary_preference",
            "user_dictionaries_preference",
            "export_user_dictionary_preference",
            "dictionary_manage_preference",
            "import_learn_dictionary_preference",
        ).forEachIndexed { mode, key ->
            findPreference<Preference>(key)?.onPreferenceClickListener = DictionaryPreferenceClickListener(this, mode)
        }
        findPreference<Preference>("user_template_preference")?.setOnPreferenceClickListener {
            UiHelpers.performAction(R.id.action_dictionaryPreferenceFragment_to_userTemplateFragment, this)
            true
        }
        // The cache size seek bar gets mode 0 and the rollback duration one gets mode 1.
        listOf("cache_size_preference", "rollback_duration_preference").forEachIndexed { mode, key ->
            findPreference<SeekBarPreference>(key)?.let {
                it.onPreferenceChangeListener = SeekBarSummaryListener(it, this, mode)
                // Calling the listener by hand with the current value fills in the summary now,
                // before the bar is ever moved.
                it.onPreferenceChangeListener?.onPreferenceChange(it, it.value)
            }
        }
    }
}
