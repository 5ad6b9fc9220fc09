/*
 * Tests the theme screen's custom colours: choosing the custom theme shows them, a picked colour
 * is stored as an ARGB int and shown as an #AARRGGBB summary, and picking a colour while the
 * default theme is on switches back to custom. Each openScreen starts a new MainActivity, so
 * summaries and visibility are read back from stored preferences.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_theme

import androidx.preference.Preference
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.click
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.idle
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.pickCustomColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardThemeFragmentTest {

    /** The screen in MainActivity, which it restarts to apply a theme. */
    private fun openScreen(): KeyboardThemeFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment is added straight to the activity's content view, outside the navigation
        // graph, and commitNow creates its preferences before the first check.
        return KeyboardThemeFragment().also {
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
            idle()
        }
    }

    @Test
    fun customColoursAreStoredAndTheDefaultThemeHidesThem() {
        val screen = openScreen()
        val colors = screen.findPreference<Preference>("theme_custom_colors")!!
        // Under the default theme, the custom colour group starts hidden.
        assertFalse(colors.isVisible)
        screen.click("keyboard_theme_custom_preference")
        assertEquals("custom", AppPreferences.themeMode())
        assertTrue(colors.isVisible)
        // special keys take the key colour until they have their own
        assertEquals("#FFFFFFFF", screen.findPreference<Preference>("theme_custom_special_key_color")!!.summary)
        screen.click("theme_custom_key_color")
        pickCustomColor(0xFF336699.toInt())
        // The picked colour is stored as a signed int, so 0xFF336699 is compared after toInt.
        assertEquals(0xFF336699.toInt(), AppPreferences.readInt(AppPreferences.keyColor))
        assertEquals("#FF336699", screen.findPreference<Preference>("theme_custom_key_color")!!.summary)

        val again = openScreen()
        // The new screen shows the special key colour following the stored key colour.
        assertEquals("#FF336699", again.findPreference<Preference>("theme_custom_special_key_color")!!.summary)
        again.click("keyboard_theme_default_preference")
        assertEquals("default", AppPreferences.themeMode())
        // picking a colour switches back to the custom theme
        AppPreferences.preferences.edit().putString("theme_mode_preference", "default").commit()
        val third = openScreen()
        third.click("theme_custom_bg_color")
        pickCustomColor(0xFF101010.toInt())
        assertEquals("custom", AppPreferences.themeMode())
        assertEquals(0xFF101010.toInt(), AppPreferences.readInt(AppPreferences.bgColor))
    }
}
