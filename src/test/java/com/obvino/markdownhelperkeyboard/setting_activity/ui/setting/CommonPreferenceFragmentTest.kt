/*
 * Drives the common settings screen and several category screens through the helpers openScreen,
 * change, click and pickCustomColor, then reads the stored values back from AppPreferences. Each
 * openScreen call builds a fresh MainActivity whose small navigation graph starts at the screen
 * under test, so no navigation stack carries over between checks. Stored preferences do carry over
 * within a test. A change goes through the preference's change listener first, so any clamping,
 * snapping or refusal by the screen shows in what AppPreferences returns and in the summaries.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CommonPreferenceFragmentTest {

    @Test
    fun listAndSeekBarsAreStoredClampedAndSnapped() {
        // No action ids are passed, because this test never navigates away from the screen.
        val screen = openScreen<CommonPreferenceFragment>()
        screen.change("app_theme_preference", "dark")
        assertEquals("dark", AppPreferences.appTheme())
        // The assertion expects an input of 40 to be stored as 50, so heights below that point are
        // lifted to it rather than kept.
        screen.change("portrait_key_height_preference", 40)
        assertEquals(50, AppPreferences.portraitKeyHeight)
        // the flick sensitivity keeps only tens: 97 is refused and 100 stored in its place
        screen.change("flick_sensitivity_preference", 97)
        assertEquals(100, AppPreferences.flickSensitivity)
        // The summary is redrawn with the label for the snapped value 100, not for the refused 97.
        assertEquals("標準", screen.findPreference<Preference>("flick_sensitivity_preference")!!.summary)
    }

    @Test
    fun coloursComeFromTheColourDialogs() {
        // a wave colour makes the wave colours custom (the app theme colour: MainActivityTest)
        val waves = openScreen<CommonPreferenceFragment>()
        // The click opens a MaterialDialog colour chooser, which pickCustomColor then finds as the
        // latest shown dialog.
        waves.click("keyboard_touch_effect_cinematic_wave_color_1_preference")
        pickCustomColor(0xFF336699.toInt())
        assertEquals(0xFF336699.toInt(), AppPreferences.cinematicWaveColor1)
        // Picking one wave colour also switches the wave colour mode, so this listener writes two
        // preferences.
        assertEquals("custom", AppPreferences.cinematicWaveColorMode())
        // The summary is the colour as eight upper-case hex digits with alpha first, so 0xFF336699
        // shows as #FF336699.
        assertEquals("#FF336699", waves.findPreference<Preference>("keyboard_touch_effect_cinematic_wave_color_1_preference")!!.summary)
    }

    @Test
    fun backgroundImageComesFromTheDocumentPicker() {
        val screen = openScreen<CommonPreferenceFragment>()
        // The click starts a document-open request for a result instead of navigating.
        screen.click("background_image_uri_preference")
        val activity = shadowOf(screen.requireActivity())
        // nextStartedActivityForResult takes the request off the shadow's queue, so the same
        // request is reused for both answers below.
        val request = activity.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        assertEquals(listOf("image/*"), request.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        // receiveResult matches the answer to the request by its intent, and the data URI becomes
        // the saved image.
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/1")))
        assertEquals("content://media/external/images/1", AppPreferences.savedImageUri())
        assertEquals("背景画像を設定しました", ShadowToast.getTextOfLatestToast())
        // a cancelled pick keeps the image
        activity.receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals("content://media/external/images/1", AppPreferences.savedImageUri())
    }

    @Test
    fun clicksOpenTheirScreens() {
        // Each preference key is mapped to the action its click must fire.
        val actions = mapOf(
            "import_romaji_table_preference" to R.id.action_commonPreferenceFragment_to_importTenKeyRomajiTableFragment,
            "custom_keyboard_preference" to R.id.action_commonPreferenceFragment_to_customKeyboardSettingFragment,
            "advanced_setting_preference" to R.id.action_commonPreferenceFragment_to_advancedSettingFragment,
            "custom_skin_preference" to R.id.action_commonPreferenceFragment_to_customSkinPreferenceFragment,
        )
        for ((key, action) in actions) {
            // A fresh activity per key stops one click's navigation from changing where the next
            // click starts. Every action id goes into the graph, so each click can resolve its
            // action.
            val screen = openScreen<CommonPreferenceFragment>(*actions.values.toIntArray())
            val nav = screen.findNavController()
            screen.click(key)
            // The key is the failure message. The current destination equals the action id because
            // openScreen gives each action an empty screen with that same id.
            assertEquals(key, action, nav.currentDestination?.id)
        }
    }

    @Test
    fun categoryScreensStoreTheirOwnPreferences() {
        // Each category screen is opened in its own activity and changed once, to check that its
        // listener writes the matching AppPreferences entry. This list value stays a String.
        openScreen<KeyboardDisplayPreferenceFragment>().change("candidate_column_preference", "2")
        assertEquals("2", AppPreferences.candidateSpanCount(false))
        openScreen<InputMethodPreferenceFragment>().change("symbol_mode_preference", "kaomoji")
        assertEquals("kaomoji", AppPreferences.symbolMode())
        // The list hands over the String "300", but AppPreferences returns it as the Int 300.
        openScreen<CandidateConversionPreferenceFragment>().change("suggestion_speed_preference", "300")
        assertEquals(300, AppPreferences.suggestionSpeed())
        // A click toggles the switch, and the assertion expects the stored default to be off.
        openScreen<AiConversionPreferenceFragment>().click("gemma_enabled_preference")
        assertEquals(true, AppPreferences.isGemmaEnabled())
        openScreen<ClipboardShortcutPreferenceFragment>().change("clipboard_retention_hours_preference", 48)
        assertEquals(48, AppPreferences.clipboardRetentionHours)
        openScreen<OperationFeedbackPreferenceFragment>().change("long_press_timeout_preference", 500)
        assertEquals(500, AppPreferences.longPressTimeout)
        openScreen<GeneralInfoPreferenceFragment>().click("app_setting_language_preference")
        assertEquals(true, AppPreferences.isAppLanguageJapanese())
        // the advanced screen keeps the common screen's listeners: its touch effect colour picks a fixed colour
        val advanced = openScreen<AdvancedPreferenceFragment>()
        advanced.change("keyboard_touch_effect_preference", "aurora_ink")
        assertEquals("aurora_ink", AppPreferences.getTouchEffectStyle())
        advanced.click("keyboard_touch_effect_color_preference")
        pickCustomColor(0xFF00FF00.toInt())
        assertEquals(0xFF00FF00.toInt(), AppPreferences.touchEffectColor)
        assertEquals("#FF00FF00", advanced.findPreference<Preference>("keyboard_touch_effect_color_preference")!!.summary)
        // The legacy screen bounds the cursor size, so 500 is stored as 180.
        openScreen<LegacyCommonPreferenceFragment>().change("cursor_size_preference", 500)
        assertEquals(180, AppPreferences.cursorSize)
    }
}
