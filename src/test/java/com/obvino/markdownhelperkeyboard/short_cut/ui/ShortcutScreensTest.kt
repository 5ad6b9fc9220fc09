/*
 * Checks two settings screens opened from the shortcut preference screen: the shortcut card editor
 * and the toolbar-size screen. The card test adds a card through the add dialog and reorders it
 * twice, first by a drag and then by an accessibility action. After each reorder it reads the
 * saved order back from the Room database through ShortcutRepository, and it reopens the editor to
 * see that order shown again. The size test types a height and checks the stored preference, the
 * preview and the seek bar of a reopened screen. Each step is followed by settle, so asynchronous
 * saves and layout finish before the assertions.
 */
package com.obvino.markdownhelperkeyboard.short_cut.ui

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.findFragment
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.cards.ManagementItem
import app.clipboard3.ShortcutRepository
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import com.obvino.markdownhelperkeyboard.setting_activity.ui.openThrough
import com.obvino.markdownhelperkeyboard.setting_activity.ui.settle
import com.obvino.markdownhelperkeyboard.setting_activity.ui.shortcut_toolbar_size.ShortcutToolbarSizeSettingFragment
import kotlinx.coroutines.runBlocking
import reorder.ItemTouchCallback
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShortcutScreensTest {

    /**
     * Opens a new editor fragment through the preference key on each call, so a second call shows
     * what the first one saved.
     */
    private fun openEditor() = openThrough<ShortcutSettingFragment>(R.id.clipboardShortcutPreferenceFragment, "shortcut_setting_preference")

    /**
     * Reads the title of each child view currently attached, in layout order, so only cards that
     * are laid out are counted.
     */
    private fun RecyclerView.titles() = (0 until childCount).map { getChildAt(it).findViewById<android.widget.TextView>(R.id.title_view).text.toString() }

    /**
     * Opens its own connection to the database file "learn_database", reads the saved shortcuts
     * and closes the connection. The read runs to completion on the test thread, so each poll sees
     * what the screen has written so far.
     */
    private fun stored() = runBlocking {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java, "learn_database").build()
        ShortcutRepository(db.shortcutItemDao()).getShortcuts().also { db.close() }
    }

    @Test
    fun anAddedButtonIsSavedAndItsDragMovesIt() {
        val cards = openEditor().requireView().findViewById<RecyclerView>(R.id.card_recycler_view)
        // Waits for the single starting card before anything is added.
        settle { cards.childCount == 1 }
        cards.rootView.findViewById<View>(R.id.add_button).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        settle { cards.childCount == 2 }
        assertEquals(listOf("設定", "絵文字"), cards.titles())

        // the card drag moves it and saves the order when it ends
        val drag = ItemTouchCallback(2, cards.findFragment<ShortcutSettingFragment>())
        val dragged = cards.findViewHolderForAdapterPosition(1)!!
        // Moving the holder at position 1 onto position 0 swaps the two cards on screen; the saved
        // order is checked only after clearView ends the drag.
        drag.onMove(cards, dragged, cards.findViewHolderForAdapterPosition(0)!!)
        settle { cards.titles() == listOf("絵文字", "設定") }
        drag.clearView(cards, dragged)
        settle { stored() == listOf(ManagementItem.EMOJI, ManagementItem.SETTINGS) }

        val again = openEditor().requireView().findViewById<RecyclerView>(R.id.card_recycler_view)
        settle { again.childCount == 2 }
        assertEquals(listOf("絵文字", "設定"), again.titles())
        // the first card's accessibility action moves it down and saves
        assertEquals(true, ViewCompat.performAccessibilityAction(again.getChildAt(0), R.id.management_accessibility_action_move_down, null))
        settle { again.titles() == listOf("設定", "絵文字") }
        settle { stored() == listOf(ManagementItem.SETTINGS, ManagementItem.EMOJI) }
    }

    @Test
    fun aTypedToolbarHeightIsClampedSavedAndPreviewed() {
        val open = { openThrough<ShortcutToolbarSizeSettingFragment>(R.id.clipboardShortcutPreferenceFragment, "shortcut_toolbar_size_preference").requireView() }
        val screen = open()
        val preview = screen.findViewById<LinearLayout>(R.id.shortcut_container)
        // The preview starts with five shortcut views in its container.
        assertEquals(5, preview.childCount)
        screen.findViewById<EditText>(R.id.toolbar_size_input).setText("100")
        settle()
        // 100 lies above the accepted range, so the stored height is clamped to 72, and the
        // preview's height follows it.
        assertEquals(72, AppPreferences.shortcutToolbarSize)
        assertEquals(72, preview.height)

        // The seek bar shows the height minus 32, so a saved 72 gives progress 40 on a newly
        // opened screen.
        assertEquals(72 - 32, open().findViewById<SeekBar>(R.id.toolbar_size_seek_bar).progress)
    }
}
