/*
 * Checks that the candidate tab order edited on the settings screen reaches a running keyboard. A
 * plain activity hosts an EditText, and that field's input connection starts the IME service, so
 * the service's candidate tab strip can be read before and after the edit. The settings screen is
 * then opened through the app's navigation, and its rows are dragged, removed and added back.
 * After that the service starts input again on the same field and picks up the saved order. Each
 * wait passes settle a condition on the rows shown, because the list's updates arrive
 * asynchronously.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import androidx.recyclerview.widget.RecyclerView
import app.di.AppPreferences
import com.google.android.material.tabs.TabLayout
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.markdownhelperkeyboard.latestDialog
import com.obvino.markdownhelperkeyboard.openInApp
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.ui.CandidateTabOrderFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.click
import com.obvino.markdownhelperkeyboard.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CandidateTabOrderFragmentTest {

    /**
     * Reads only the rows the RecyclerView has laid out as children, not the adapter's full count.
     * That is enough here, because the three rows fit on screen.
     */
    private fun View.tabs(): List<String> {
        val rows = findViewById<RecyclerView>(R.id.item_list)
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.candidate_tab_name).text.toString() }
    }

    /**
     * Reads the keyboard's strip labels in tab order; a missing tab at an index below tabCount
     * would throw on the !!.
     */
    private fun TabLayout.tabs() = (0 until tabCount).map { getTabAt(it)!!.text.toString() }

    /**
     * The event has a down time of 0 and an event time of now, with coordinates relative to the
     * list. It is sent to the RecyclerView itself, so the list's own touch handling sees the whole
     * gesture.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    /**
     * The row index is a child index. It matches the adapter position only while every row is on
     * screen.
     */
    private fun View.remove(row: Int) {
        findViewById<RecyclerView>(R.id.item_list).getChildAt(row).findViewById<View>(R.id.candidate_tab_remove_button).performClick()
    }

    @Test
    fun tabsAreReorderedRemovedAndAddedAndTheKeyboardShowsTheSavedOrder() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity).also { activity.setContentView(it) }
        // The service is built directly rather than bound by the system. Its input view is created
        // and attached before any input starts, so mainLayoutBinding exists by the strip lookup
        // below.
        val service = Robolectric.buildService(IMEService::class.java).create().get()
        service.setInputView(service.onCreateInputView())
        // onCreateInputConnection fills the EditorInfo that the service receives, and false marks
        // this as a fresh start rather than a restart.
        service.onStartInputView(EditorInfo().also { editText.onCreateInputConnection(it) }, false)
        val strip = service.mainLayoutBinding!!.candidateTabLayout
        // With no saved order, the strip shows all three tabs in their default order.
        assertEquals(listOf("予測", "変換", "英数カナ"), strip.tabs())

        val category = openInApp(R.id.candidateConversionPreferenceFragment) as PreferenceFragmentCompat
        category.click("candidate_tab_order_screen_preference")
        val screen = category.parentFragmentManager.primaryNavigationFragment as CandidateTabOrderFragment
        val view = screen.requireView()
        settle { view.tabs() == listOf("予測", "変換", "英数カナ") }
        // While all three tabs are listed, the add button starts disabled.
        assertFalse(view.findViewById<View>(R.id.button).isEnabled)

        val list = view.findViewById<RecyclerView>(R.id.item_list)
        // The first tab is dragged by its handle below the last one.
        val handle = list.getChildAt(0).findViewById<View>(R.id.candidate_tab_drag_handle)
        // The touch lands at the centre of the first row's drag handle. The handle's top is
        // relative to its row, so the row's top is added to get list coordinates.
        val x = handle.left + handle.width / 2f
        var y = list.getChildAt(0).top + handle.top + handle.height / 2f
        // Twelve quarter-row steps move the finger three row heights. For rows 100 px tall, that
        // is 12 × 25 = 300 px, which carries the first row past the other two.
        val step = list.getChildAt(0).height / 4f
        touch(list, MotionEvent.ACTION_DOWN, x, y)
        // Settling after each move lets the list handle the move and lay out again before the next
        // one.
        repeat(12) { y += step; touch(list, MotionEvent.ACTION_MOVE, x, y); settle() }
        touch(list, MotionEvent.ACTION_UP, x, y)
        settle { view.tabs() == listOf("変換", "英数カナ", "予測") }
        view.remove(0)
        settle { view.tabs() == listOf("英数カナ", "予測") }
        view.remove(1)
        settle { view.tabs() == listOf("英数カナ") }
        // Removing the only tab left is refused: after the wait, the list still shows 英数カナ.
        view.remove(0)
        settle()
        assertEquals(listOf("英数カナ"), view.tabs())

        view.findViewById<View>(R.id.button).performClick()
        settle()
        (latestDialog() as AlertDialog).listView.run { performItemClick(getChildAt(1), 1, 1) }
        settle { view.tabs() == listOf("英数カナ", "変換") }

        // Reopening the screen builds it from the stored order, not from the first screen's state.
        val again = openInApp(R.id.candidateTabOrderFragment).requireView()
        settle { again.tabs() == listOf("英数カナ", "変換") }

        // The keyboard that is running shows the saved order from its next field on.
        service.onStartInputView(EditorInfo().also { editText.onCreateInputConnection(it) }, false)
        settle()
        assertEquals(listOf("英数カナ", "変換"), strip.tabs())

        // A stored order that names no tab shows them all.
        AppPreferences.saveCandidateTabOrder(emptyList())
        // A running keyboard reads the order again only when input starts on a field, so the
        // change shows only after this restart.
        service.onStartInputView(EditorInfo().also { editText.onCreateInputConnection(it) }, false)
        settle()
        assertEquals(listOf("予測", "変換", "英数カナ"), strip.tabs())
    }
}
