/*
 * Settings screen built from pref_morse; once its preferences are ready, it attaches click
 * handlers to the "morse_maps" and "morse_key_layout" entries when they exist and then passes
 * itself to MorseUtils.setUp.
 */
package com.obvino.markdownhelperkeyboard.morse;

import androidx.preference.Preference;

import com.obvino.markdownhelperkeyboard.lite.fdroid.R;

import unnamed.BasePreferenceFragment;
import unnamed.MorseUtils;
import unnamed.PreferenceClickHandler;

/**
 * Settings screen for Morse input and key maps.
 */
public final class MorsePreferenceFragment extends BasePreferenceFragment {

    @Override
    public final int getPreferencesResId() {
        return R.xml.pref_morse;
    }

    @Override
    public final void onPreferencesReady() {
        Preference mapsPreference = findPreference("morse_maps");
        // The null checks let the XML omit either entry without a crash.
        if (mapsPreference != null) mapsPreference.n = new PreferenceClickHandler(this, (byte) 0);
        Preference layoutPreference = findPreference("morse_key_layout");
        if (layoutPreference != null) layoutPreference.n = new PreferenceClickHandler(this, (byte) 1);
        MorseUtils.setUp(this);
    }

}
