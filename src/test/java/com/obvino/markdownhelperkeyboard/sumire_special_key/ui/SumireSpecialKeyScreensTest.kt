/*
 * Drives the special-key editor and the action editor of the Sumire settings, then the 12-key
 * keyboard of an input method service started in the test. Helpers open the editor and wait for
 * its view model to hold a preview layout, read key placements from that layout, and tap keys
 * found by view tag. One test moves and resizes keys, saves, reopens and resets. Another saves an
 * action on a flick direction and resets it. The last checks that the keyboard runs the saved
 * delete action. settle follows each click, so the view model's flow and the views agree before
 * each assertion.
 */
package com.obvino.markdownhelperkeyboard.sumire_special_key.ui

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.focusedEditText
import com.obvino.markdownhelperkeyboard.ime_service.startKeyboard
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.setting_activity.ui.openThrough
import com.obvino.markdownhelperkeyboard.settle
import com.obvino.markdownhelperkeyboard.shownScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The special-key screens, opened from the Sumire settings, and the 12-key keyboard that applies their actions. */
@RunWith(RobolectricTestRunner::class)
class SumireSpecialKeyScreensTest {
    /**
     * Waits until previewLayout is non-null, because placement reads it with a non-null assertion.
     */
    private fun openEditor() = openThrough<SumireSpecialKeyEditorFragment>(R.id.sumirePreferenceFragment, "sumire_special_key_preference")
        .also { editor -> settle { editor.viewModel.eventHolder.flow.value.previewLayout != null } }

    /**
     * first throws if no item in the preview has this id, so a mistyped key id fails the test
     * here.
     */
    private fun SumireSpecialKeyEditorFragment.placement(keyId: String): GridPlacement =
        viewModel.eventHolder.flow.value.previewLayout!!.items.first { it.id == keyId }.placement

    private fun SumireSpecialKeyEditorFragment.tapKey(id: String) {
        // Keys and empty cells, such as "spacer_6_0", are found by a tag equal to their id.
        requireView().findViewWithTag<View>(id).performClick()
        settle()
    }

    /** From the editor: a tap on the key opens its action editor. */
    private fun openActionEditor(keyId: String): SumireSpecialKeyActionEditorFragment {
        val editor = openEditor()
        editor.tapKey(keyId)
        // The tap is expected to make the action editor the shown screen; the cast fails for a key
        // that has no actions.
        return shownScreen(editor.requireActivity() as MainActivity) as SumireSpecialKeyActionEditorFragment
    }

    /**
     * Buttons are picked by index in direction_container; the asserted labels show that 0 is the
     * tap and 1 is the up flick.
     */
    private fun SumireSpecialKeyActionEditorFragment.directionButton(index: Int) =
        requireView().findViewById<ViewGroup>(R.id.direction_container).getChildAt(index) as android.widget.Button

    /** Gives the up flick of [keyId] the delete action and saves. */
    private fun saveDeleteOnUpFlick(keyId: String) {
        val actions = openActionEditor(keyId)
        actions.directionButton(1).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        settle()
        assertEquals("上フリック: 削除", actions.directionButton(1).text.toString())
        actions.requireView().findViewById<View>(R.id.save_button).performClick()
        // Saving closes the action editor, so this waits until the fragment is being removed or is
        // no longer added.
        settle { actions.isRemoving || !actions.isAdded }
    }

    @Test
    fun aSpecialKeyIsMovedAndResizedSavedShownAgainAndReset() {
        val editor = openEditor()
        // The two-argument placement is compared as is; the enter key later uses the four-argument
        // form, where the shorter button changes the third value from 4 to 2.
        assertEquals(GridPlacement(2, 8), editor.placement("space_convert_key"))
        // In edit mode, a tap on a key selects it and a tap on an empty cell moves the selected
        // key there.
        editor.requireView().findViewById<View>(R.id.edit_mode_switch).performClick()
        editor.tapKey("space_convert_key")
        editor.tapKey("spacer_6_0")
        assertEquals(GridPlacement(6, 0), editor.placement("space_convert_key"))
        // taller would reach past the keyboard's last row: refused, the key stays as it is
        editor.requireView().findViewById<View>(R.id.taller_button).performClick()
        settle()
        assertEquals("キーボードの外や他のキーには置けません", ShadowToast.getTextOfLatestToast())
        assertEquals(GridPlacement(6, 0), editor.placement("space_convert_key"))
        editor.tapKey("enter_key")
        editor.requireView().findViewById<View>(R.id.shorter_button).performClick()
        settle()
        assertEquals(GridPlacement(4, 8, 2, 2), editor.placement("enter_key"))
        editor.requireView().findViewById<View>(R.id.save_button).performClick()
        settle()

        val reopened = openEditor()
        // The reopened editor reads the saved placements, not the defaults.
        settle { reopened.placement("space_convert_key") == GridPlacement(6, 0) && reopened.placement("enter_key") == GridPlacement(4, 8, 2, 2) }
        reopened.requireView().findViewById<View>(R.id.reset_button).performClick()
        // Reset brings back the starting placements of both keys: (2, 8) and (4, 8, 4, 2).
        settle { reopened.placement("space_convert_key") == GridPlacement(2, 8) && reopened.placement("enter_key") == GridPlacement(4, 8, 4, 2) }
    }

    @Test
    fun aDirectionsActionIsSavedShownAgainAndReset() {
        // a character key has no actions to edit: the tap stays on the editor
        val editor = openEditor()
        editor.tapKey("key_0_0")
        assertTrue(shownScreen(editor.requireActivity() as MainActivity) is SumireSpecialKeyEditorFragment)

        // Saves the delete action on the up flick, then reopens the action editor to check the
        // saved label and the reset.
        saveDeleteOnUpFlick("enter_key")
        val reopened = openActionEditor("enter_key")
        settle { reopened.directionButton(1).text.toString() == "上フリック: 削除" }
        // The tap keeps its standard action, because only the up flick was changed.
        assertEquals("タップ: 標準: 改行・確定", reopened.directionButton(0).text.toString())
        reopened.requireView().findViewById<View>(R.id.reset_button).performClick()
        settle { reopened.directionButton(1).text.toString() == "上フリック: 標準: なし" }
    }

    @Test
    fun theKeyboardRunsTheSavedActionOnTheSpecialKeysFlick() {
        saveDeleteOnUpFlick("enter_key")
        val editText = focusedEditText()
        val service = startKeyboard(editText)
        settle()
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        // A zero dy is a tap; key2 and key3 type か and さ, as the assertion below shows.
        flick(keys.key2, 0f)
        flick(keys.key3, 0f)
        assertEquals("かさ", editText.text.toString())
        // the enter key's up flick now deletes; its tap still commits
        flick(keys.keyEnter, -100f)
        // A dy of -100 moves the touch upward, so the up flick deletes the last character, さ.
        assertEquals("か", editText.text.toString())
        flick(keys.keyEnter, 0f)
        flick(keys.key2, 0f)
        assertEquals("かか", editText.text.toString())
    }

    /**
     * Sends a down event and, 50 ms later, an up event dy pixels lower at the same x; a negative
     * dy is an upward flick.
     */
    private fun flick(view: View, dy: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40f, 40f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 40f, 40f + dy, 0))
        settle()
    }
}
