/*
 * Tests the keyboard size screens: the portrait drag handle, the two landscape tabs with separate
 * heights, and sizes typed directly. Every screen opens through openThrough in a new activity, so
 * reopening shows values stored in AppPreferences. Heights are read in pixels from the keyboard
 * container and compared with the stored values.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_setting

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import app.di.AppPreferences
import app.keyboardsize.KeyboardSizeSaver
import app.keyboardsize.KeyboardType
import app.keyboardsize.Orientation
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.drag
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_direct_input.KeyboardSizeDirectInputFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_landscape_setting.KeyboardSizeLandscapeFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.openThrough
import com.obvino.markdownhelperkeyboard.setting_activity.ui.settle
import com.obvino.tenkey.TenKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KeyboardSizeScreensTest {

    private fun View.keyboardHeight() = findViewById<View>(R.id.keyboard_container).height

    /**
     * The preview pager has two pages, and its first laid-out child holds a TenKey.
     */
    private fun View.showsKeyboard() =
        assertTrue(findViewById<ViewPager2>(R.id.pager).let { it.adapter!!.itemCount == 2 && (it.getChildAt(0) as android.view.ViewGroup).getChildAt(0) is TenKey })

    @Test
    fun draggingTheBottomHandleStoresThePortraitHeight() {
        val screen = openThrough<KeyboardSettingFragment>(R.id.keyboardDisplayPreferenceFragment, "keyboard_size_preference").requireView()
        screen.showsKeyboard()
        assertEquals(220, screen.keyboardHeight())
        // Dragging the bottom handle down by 60 takes the default 220 to 280.
        screen.findViewById<View>(R.id.bottom_handle).drag(0f, 60f)
        assertEquals(280, AppPreferences.keyboardHeightPortrait)

        val again = openThrough<KeyboardSettingFragment>(R.id.keyboardDisplayPreferenceFragment, "keyboard_size_preference").requireView()
        assertEquals(280, again.keyboardHeight())
    }

    @Test
    fun theSecondLandscapeTabStoresItsOwnHeight() {
        // The first landscape tab is set to not align at the end, so the end alignment shown on
        // the second tab can only be that tab's own.
        AppPreferences.init(RuntimeEnvironment.getApplication()).landscapeKeyboardAlignEnd = false
        val screen = openThrough<KeyboardSizeLandscapeFragment>(R.id.keyboardDisplayPreferenceFragment, "keyboard_size_landscape_preference").requireView()
        screen.showsKeyboard()
        // The page button switches the screen to the second landscape tab.
        screen.findViewById<Button>(R.id.landscape_page_button).performClick()
        settle()
        // the second tab keeps its own side (the end)
        assertEquals(screen.context.getString(R.string.title_5), screen.findViewById<Button>(R.id.alignment_button).text.toString())
        // the top handle: up makes the keyboard taller
        screen.findViewById<View>(R.id.top_handle).drag(0f, -40f)
        // 220 + 40 = 260 goes to the second tab only; the first tab keeps 220.
        assertEquals(260, AppPreferences.secondaryLandscapeKeyboardHeight)
        assertEquals(220, AppPreferences.landscapeKeyboardHeight)

        val again = openThrough<KeyboardSizeLandscapeFragment>(R.id.keyboardDisplayPreferenceFragment, "keyboard_size_landscape_preference").requireView()
        assertEquals(220, again.keyboardHeight())
        again.findViewById<Button>(R.id.landscape_page_button).performClick()
        settle()
        // After reopening, the first tab still shows 220, and the second tab shows its 260 once
        // selected.
        assertEquals(260, again.keyboardHeight())
    }

    @Test
    fun typedSizesAreClampedSavedAndShownAgain() {
        val screen = openThrough<KeyboardSizeDirectInputFragment>(R.id.keyboardDisplayPreferenceFragment, "keyboard_size_direct_input_preference").requireView()
        // The QWERTY button picks which keyboard's portrait size the fields edit.
        screen.findViewById<Button>(R.id.qwerty_button).performClick()
        screen.findViewById<EditText>(R.id.height_input).setText("500")
        screen.findViewById<EditText>(R.id.width_input).setText("80")
        screen.findViewById<EditText>(R.id.side_margin_input).setText("x")
        // The side margin "x" is not a number, so this save is rejected as a whole.
        screen.findViewById<Button>(R.id.save_button).performClick()
        // an invalid field saves nothing
        assertEquals(220, AppPreferences.keyboard_height_qwerty)
        screen.findViewById<EditText>(R.id.side_margin_input).setText("4")
        screen.findViewById<Button>(R.id.save_button).performClick()
        settle()
        // With valid fields, the height 500 is stored as 420, the width 80 is kept and the side
        // margin is 4, while the bottom and extra margins stay 0.
        assertEquals(
            listOf(420, 80, 0, 4, 0),
            KeyboardSizeSaver(AppPreferences).getKeyboardSize(Orientation.PORTRAIT, KeyboardType.QWERTY).let {
                listOf(it.height, it.width, it.bottomMargin, it.sideMargin, it.extraMargin)
            })

        val again = openThrough<KeyboardSizeDirectInputFragment>(R.id.keyboardDisplayPreferenceFragment, "keyboard_size_direct_input_preference").requireView()
        again.findViewById<Button>(R.id.qwerty_button).performClick()
        // Reopening with QWERTY selected fills the height field from the stored 420.
        assertEquals("420", again.findViewById<EditText>(R.id.height_input).text.toString())
    }
}
