/*
 * Tests the keyboard selection list: deleting and adding keyboards, moving a row, saving the order
 * and opening a keyboard's size screen. Rows load asynchronously, so each step waits on the list's
 * child count or labels. A second openAt starts a new activity, which shows that the order was
 * read back from AppPreferences.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_setting.KeyboardSettingFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.openAt
import com.obvino.markdownhelperkeyboard.setting_activity.ui.settle
import com.obvino.markdownhelperkeyboard.setting_activity.ui.shown
import reorder.ItemTouchCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeyboardSelectionFragmentTest {

    /**
     * Reads the labels of the rows laid out as children, in screen order.
     */
    private fun RecyclerView.labels() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.keyboard_label).text.toString() }

    @Test
    fun keyboardsAreDeletedAddedMovedAndOpenedForEditAndTheOrderIsSaved() {
        // The default list is TENKEY, QWERTY and CUSTOM, shown under their Japanese labels.
        val fragment = openAt<KeyboardSelectionFragment>(R.id.settingKeyboardSelectionFragment)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.item_list)
        settle { list.childCount == 3 }
        assertEquals(listOf("テンキー", "QWERTY", "カスタムキーボード"), list.labels())

        // Deletes QWERTY, leaving TENKEY and CUSTOM.
        list.getChildAt(1).findViewById<View>(R.id.delete_keyboard_button).performClick()
        settle { list.childCount == 2 }
        // The add button brings QWERTY back at the end: TENKEY, CUSTOM, QWERTY.
        fragment.requireView().findViewById<View>(R.id.button).performClick()
        settle { list.childCount == 3 }
        // a row drag step moves it
        ItemTouchCallback(1, fragment).onMove(list, list.findViewHolderForAdapterPosition(2)!!, list.findViewHolderForAdapterPosition(1)!!)
        settle { list.labels()[1] == "QWERTY" }
        // The moved order is already saved by ids.
        assertEquals(listOf("TENKEY", "QWERTY", "CUSTOM"), AppPreferences.getKeyboardSelections().map { it.id })

        val reopened = openAt<KeyboardSelectionFragment>(R.id.settingKeyboardSelectionFragment)
        val again = reopened.requireView().findViewById<RecyclerView>(R.id.item_list)
        settle { again.childCount == 3 }
        assertEquals(listOf("テンキー", "QWERTY", "カスタムキーボード"), again.labels())

        // a keyboard's "edit" opens its size and place
        again.getChildAt(0).findViewById<View>(R.id.edit_keyboard_button).performClick()
        settle()
        // The edit button navigates to the keyboard size screen.
        assertTrue(shown(reopened.requireActivity() as MainActivity) is KeyboardSettingFragment)
    }
}
