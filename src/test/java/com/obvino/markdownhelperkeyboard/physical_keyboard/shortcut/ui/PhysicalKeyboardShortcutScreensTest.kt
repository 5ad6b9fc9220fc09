/*
 * Tests the physical keyboard shortcut list and its editor as reached from the hardware keyboard
 * settings screen. The list's root LinearLayout holds the add button as its first child and the
 * RecyclerView of rows as its third. Each row shows an "action / keys", newline, context text with
 * an enable switch beside it. The editor captures a key and its modifiers from key events on its
 * capture button, takes an action and a context from two spinners, and saves back to the list. The
 * repository behind the editor is then queried as the keyboard would, so a saved shortcut is
 * checked both as shown and as matched.
 */
package com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui

import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.shortcut.PhysicalShortcutAction
import app.shortcut.PhysicalShortcutContext
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.openInApp
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.settle
import com.obvino.markdownhelperkeyboard.shownScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tall screen, so that every row of the list is laid out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class PhysicalKeyboardShortcutScreensTest {

    /** The list as the hardware keyboard screen opens it, once its rows are shown. */
    private fun openList(rows: Int): PhysicalKeyboardShortcutListFragment {
        val hardware = openInApp(R.id.hardwareKeyboardPreferenceFragment) as PreferenceFragmentCompat
        // Goes through the preference rather than navigating straight to the list, then waits
        // until the expected number of rows is laid out.
        hardware.findPreference<Preference>("physical_keyboard_shortcuts_preference")!!.performClick()
        val list = shownScreen(hardware.requireActivity() as MainActivity) as PhysicalKeyboardShortcutListFragment
        settle { list.rows().childCount == rows }
        return list
    }

    private fun PhysicalKeyboardShortcutListFragment.rows() = (requireView() as LinearLayout).getChildAt(2) as RecyclerView

    private fun PhysicalKeyboardShortcutListFragment.texts() =
        (0 until rows().childCount).map { ((rows().getChildAt(it) as LinearLayout).getChildAt(0) as TextView).text.toString() }

    @Test
    fun defaultShortcutsAreSeededAndTheirSwitchIsSaved() {
        // Four shortcuts exist before the user adds any.
        val list = openList(4)
        assertEquals("入力モード切替 / Ctrl + Space\nいつでも", list.texts()[0])
        assertEquals("カタカナに変換 / F7\n入力中", list.texts()[2])
        // Each row's second child is its enable switch.
        val enabled = (list.rows().getChildAt(0) as LinearLayout).getChildAt(1) as Switch
        assertTrue(enabled.isChecked)
        // Turning the first default off must persist: a newly opened list shows it unchecked.
        enabled.performClick()
        settle()

        val again = openList(4)
        assertFalse(((again.rows().getChildAt(0) as LinearLayout).getChildAt(1) as Switch).isChecked)
    }

    @Test
    fun theEditorAddsAShortcutThatTheKeyboardFindsAndUpdatesIt() {
        val list = openList(4)
        ((list.requireView() as LinearLayout).getChildAt(0) as Button).performClick()
        var editor = shownScreen(list.requireActivity() as MainActivity) as PhysicalKeyboardShortcutEditFragment
        var view = editor.requireView()
        // Ctrl held with K: the button names the key and the Ctrl box is ticked from the meta
        // state.
        view.findViewById<Button>(R.id.key_capture_button).dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_K, 0, KeyEvent.META_CTRL_ON))
        assertEquals("K", view.findViewById<Button>(R.id.key_capture_button).text)
        assertTrue(view.findViewById<CheckBox>(R.id.ctrl_check_box).isChecked)
        // a modifier pressed alone is no key: the captured one stays
        view.findViewById<Button>(R.id.key_capture_button).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT))
        assertEquals("K", view.findViewById<Button>(R.id.key_capture_button).text)
        assertFalse(view.findViewById<CheckBox>(R.id.shift_check_box).isChecked)
        // The spinners are set by enum ordinal, so their items follow the enum order.
        view.findViewById<Spinner>(R.id.action_spinner).setSelection(PhysicalShortcutAction.CONVERT.ordinal)
        view.findViewById<Spinner>(R.id.context_spinner).setSelection(PhysicalShortcutContext.COMPOSING.ordinal)
        view.findViewById<View>(R.id.save_button).performClick()
        // Saving returns to the list, which now has a fifth row.
        settle { list.isResumed && list.rows().childCount == 5 }
        assertTrue("変換 / Ctrl + K\n入力中" in list.texts())

        // the keyboard: Ctrl+K while composing runs the new action, not while nothing is typed
        val repository = editor.viewModel.repository
        // The same Ctrl+K event the keyboard would get.
        val ctrlK = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_K, 0, KeyEvent.META_CTRL_ON)
        assertEquals(PhysicalShortcutAction.CONVERT, runBlocking { repository.findAction(ctrlK, PhysicalShortcutContext.COMPOSING) })
        // The shortcut is bound to the composing context only, so IDLE finds no action.
        assertNull(runBlocking { repository.findAction(ctrlK, PhysicalShortcutContext.IDLE) })

        // a row opens its shortcut; a key without a name is saved and shown by its code
        list.rows().getChildAt(list.texts().indexOf("変換 / Ctrl + K\n入力中")).performClick()
        editor = shownScreen(list.requireActivity() as MainActivity) as PhysicalKeyboardShortcutEditFragment
        view = editor.requireView()
        // Waits until the editor has loaded the stored shortcut.
        settle { view.findViewById<Button>(R.id.key_capture_button).text == "K" }
        // KEYCODE_MUTE has code 91 and no name in the editor, so it is shown as 不明なキー with that
        // code.
        view.findViewById<Button>(R.id.key_capture_button).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MUTE))
        view.findViewById<View>(R.id.save_button).performClick()
        settle { list.isResumed && "変換 / 不明なキー (91)\n入力中" in list.texts() }
        // Still five rows: saving an opened shortcut updates it instead of adding another.
        assertEquals(5, list.rows().childCount)
        // Navigation ends on the list, not on a second editor.
        assertEquals(R.id.physicalKeyboardShortcutListFragment, list.findNavController().currentDestination?.id)
    }
}
