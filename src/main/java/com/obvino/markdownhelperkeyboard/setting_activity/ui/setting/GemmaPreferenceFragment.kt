package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** The on-device Gemma model: on or off, and the backend it runs on. */
@AndroidEntryPoint(PreferenceFragmentCompat::class)
class GemmaPreferenceFragment : Hilt_GemmaPreferenceFragment() {

    @Inject
    lateinit var appPreference: AppPreferences

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.pref_gemma, rootKey)
    }
}
