/*
 * Tests the QWERTY margin screen: a seek bar sets one key margin, shows it in sp and stores it,
 * other margins keep their defaults, and reset restores the default for the bar shown. The screen
 * opens in a new activity each time, so the second open reads back the stored value.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.qwerty_button_size

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.openThrough
import com.obvino.qwerty_keyboard.ui.QWERTYKeyboardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QwertyMarginSettingFragmentTest {

    /**
     * Opens the margin screen from the QWERTY preferences by its entry key.
     */
    private fun open() = openThrough<QwertyMarginSettingFragment>(R.id.qwertyPreferenceFragment, "qwerty_margin_preference").requireView()

    @Test
    fun aMarginBarStoresItsMarginAndTheResetRestoresTheDefaults() {
        val screen = open()
        assertEquals(View.VISIBLE, screen.findViewById<QWERTYKeyboardView>(R.id.qwerty_preview).visibility)
        // Progress counts tenths of an sp: 35 shows "3.5sp" and stores 3.5, while margin 1 keeps
        // its default of 2.
        screen.findViewById<SeekBar>(R.id.margin_6_seekbar).progress = 35
        assertEquals("3.5sp", screen.findViewById<TextView>(R.id.margin_6_value).text.toString())
        assertEquals(3.5f, AppPreferences.keyMargin6())
        assertEquals(2f, AppPreferences.keyMargin1())

        val again = open()
        assertEquals(35, again.findViewById<SeekBar>(R.id.margin_6_seekbar).progress)
        // Reset puts margin 6 back to 2, so the bar moves to progress 20.
        again.findViewById<View>(R.id.reset_button).performClick()
        assertEquals(2f, AppPreferences.keyMargin6())
        assertEquals(20, again.findViewById<SeekBar>(R.id.margin_6_seekbar).progress)
    }
}
