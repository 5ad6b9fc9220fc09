/*
 * Checks category screens that open management screens, show seek bar values with units, store
 * switches and lists, and show or enable options only under certain values. Every screen comes
 * from openScreen, so each check runs in a new MainActivity whose graph starts at the screen under
 * test. change runs the preference's change listener before storing the value, and click performs
 * the click and then drains the main looper. Results are read back from AppPreferences and from
 * the preferences' summary, visibility and enabled flags.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferenceScreensTest {

    /**
     * Opens F with a graph holding only this action, so the click passes only if it fires that
     * action. The empty screen behind the action carries the action's id, which currentDestination
     * then reports, and the key is the failure message.
     */
    private inline fun <reified F : androidx.preference.PreferenceFragmentCompat> assertOpens(key: String, action: Int) {
        val screen = openScreen<F>(action)
        screen.click(key)
        assertEquals(key, action, screen.findNavController().currentDestination?.id)
    }

    @Test
    fun importExportAndListClicksOpenTheirScreens() {
        // Each line opens a new activity, so every pair is checked from the screen's start and not
        // after an earlier navigation.
        assertOpens<DictionaryPreferenceFragment>("import_user_dictionary_preference", R.id.action_dictionaryPreferenceFragment_to_importUserDictionaryFragment)
        assertOpens<DictionaryPreferenceFragment>("user_dictionaries_preference", R.id.action_dictionaryPreferenceFragment_to_userDictionariesListFragment)
        assertOpens<DictionaryPreferenceFragment>("export_user_dictionary_preference", R.id.action_dictionaryPreferenceFragment_to_exportUserDictionaryFragment)
        assertOpens<DictionaryPreferenceFragment>("dictionary_manage_preference", R.id.action_dictionaryPreferenceFragment_to_dictionaryManageFragment)
        assertOpens<DictionaryPreferenceFragment>("import_learn_dictionary_preference", R.id.action_dictionaryPreferenceFragment_to_importLearnDictionaryFragment)
        assertOpens<CustomKeyboardPreferenceFragment>("export_custom_keyboard_preference", R.id.action_customKeyboardSettingFragment_to_exportCustomKeyboardFragment)
        assertOpens<CustomKeyboardPreferenceFragment>("import_custom_keyboard_preference", R.id.action_customKeyboardSettingFragment_to_importCustomKeyboardFragment)
        assertOpens<KanaPreferenceFragment>("import_custom_kana_preference", R.id.action_kanaPreferenceFragment_to_importCustomFragmentInKana)
        assertOpens<KanaPreferenceFragment>("export_custom_kana_preference", R.id.action_kanaPreferenceFragment_to_exportCustomFragmentInKana)
        assertOpens<QwertyPreferenceFragment>("import_romaji_table_preference", R.id.action_qwertyPreferenceFragment_to_importTenKeyRomajiTableFragmentInQwerty)
        assertOpens<QwertyPreferenceFragment>("export_romaji_table_preference", R.id.action_qwertyPreferenceFragment_to_exportTenKeyRomajiTableFragment)
        assertOpens<HardwareKeyboardPreferenceFragment>("physical_keyboard_shortcuts_preference", R.id.action_hardwareKeyboardPreferenceFragment_to_physicalKeyboardShortcutListFragment)
    }

    @Test
    fun dictionarySeekBarsShowTheirValues() {
        val screen = openScreen<DictionaryPreferenceFragment>()
        // Before any change, the cache size summary shows the default value 100 with its unit 件.
        assertEquals("100 件", screen.findPreference<Preference>("cache_size_preference")!!.summary)
        screen.change("cache_size_preference", 250)
        // Both seek bars are changed before either is checked, so a listener that overwrote the
        // other preference would fail here.
        screen.change("rollback_duration_preference", 12)
        assertEquals(250, AppPreferences.cacheSize)
        // The summary is redrawn from the new value 250 with the same unit.
        assertEquals("250 件", screen.findPreference<Preference>("cache_size_preference")!!.summary)
        assertEquals(12, AppPreferences.rollbackDuration)
        // The rollback duration is shown in seconds, so 12 shows as 12 秒.
        assertEquals("12 秒", screen.findPreference<Preference>("rollback_duration_preference")!!.summary)
    }

    @Test
    fun keyboardScreensStoreTheirSwitchesAndLists() {
        // One click turns each switch on, and each assertion expects the stored default to be off.
        openScreen<QwertyPreferenceFragment>().click("three_state_keyboard_preference")
        assertTrue(AppPreferences.isThreeStateKeyboardEnabled())
        openScreen<TabletPreferenceFragment>().click("tablet_split_keyboard_preference")
        assertTrue(AppPreferences.isTabletSplitKeyboard())
        // gemma_model_id is a list preference, and "gpu" is stored and returned unchanged.
        openScreen<GemmaPreferenceFragment>().change("gemma_model_id_preference", "gpu")
        assertEquals("gpu", AppPreferences.gemmaModelId())
    }

    @Test
    fun sumireOptionsShowOnlyForTheSumireInputMethod() {
        val screen = openScreen<SumirePreferenceFragment>()
        val guide = screen.findPreference<Preference>("sumire_flick_guide_preference")!!
        val longPress = screen.findPreference<Preference>("sumire_long_press_input_preference")!!
        // With the default input method, both options start hidden.
        assertFalse(guide.isVisible || longPress.isVisible)
        // Choosing sumire shows both options at once, and the list's summary becomes that entry's
        // label.
        screen.change("sumire_input_method_preference", "sumire")
        assertEquals("sumire", AppPreferences.sumireInputMethod())
        assertTrue(guide.isVisible && longPress.isVisible)
        assertEquals("スミレ", screen.findPreference<Preference>("sumire_input_method_preference")!!.summary)
        // Any other value, here toggle, hides both options again.
        screen.change("sumire_input_method_preference", "toggle")
        assertFalse(guide.isVisible || longPress.isVisible)
    }

    @Test
    fun zenzSettingsFollowItsSwitch() {
        val screen = openScreen<ZenzPreferenceFragment>()
        val debounce = screen.findPreference<Preference>("zenz_debounce_time_preference")!!
        val context = screen.findPreference<Preference>("zenz_context_length_preference")!!
        // Before the switch is on, both dependent settings are disabled.
        assertFalse(debounce.isEnabled || context.isEnabled)
        screen.click("zenz_enabled_preference")
        assertTrue(AppPreferences.isZenzEnabled())
        // Turning the switch on enables both, after which a dependent seek bar stores its value.
        assertTrue(debounce.isEnabled && context.isEnabled)
        screen.change("zenz_debounce_time_preference", 500)
        assertEquals(500, AppPreferences.zenzDebounceTime)
    }
}
