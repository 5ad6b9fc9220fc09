/*
 * Drives the candidate area settings screens: the portrait height by dragging or by the split
 * fields, the landscape height by a typed value, and the candidate text size by a seek bar. Each
 * screen opens through openThrough, which starts a new MainActivity. A second open therefore shows
 * what AppPreferences stored, not state left in memory. Stored heights are read back by a row
 * count string and a landscape flag, so each test also checks that other combinations were left
 * alone.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_setting

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting.CandidateHeightLandscapeSettingFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.drag
import com.obvino.markdownhelperkeyboard.setting_activity.ui.key_candidate_letter_size.KeyCandidateLetterSizeFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.openThrough
import com.obvino.markdownhelperkeyboard.setting_activity.ui.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CandidateAreaScreensTest {

    /**
     * Opens the portrait height screen by clicking its entry on the keyboard display preferences.
     */
    private fun openHeight() =
        openThrough<CandidateViewHeightSettingFragment>(R.id.keyboardDisplayPreferenceFragment, "candidate_view_height_setting_preference")

    @Test
    fun draggingTheCandidateAreaStoresItsHeight() {
        val fragment = openHeight()
        val screen = fragment.requireView()
        // the preview: the sample candidates (and the footer) over the keyboard; the bottom bar is hidden
        assertEquals(9, screen.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ten_key).visibility)
        assertEquals(View.GONE, fragment.requireActivity().findViewById<View>(R.id.bottom_navigation_view).visibility)
        // With nothing stored, the one-row portrait candidate area is 50 px tall.
        assertEquals(50, screen.findViewById<View>(R.id.candidate_layout).height)
        // Dragging up by 40 grows the area: 50 + 40 gives the 90 stored for one row in portrait.
        screen.findViewById<View>(R.id.drag_root).drag(0f, -40f)
        assertEquals(90, AppPreferences.candidateHeight("1", false))

        // The fresh screen applies the stored 90 to the layout and to the typed-height field.
        val again = openHeight().requireView()
        assertEquals(90, again.findViewById<View>(R.id.candidate_layout).height)
        assertEquals("90", again.findViewById<EditText>(R.id.text_input_height_value).text.toString())
    }

    @Test
    fun theSplitHeightsShowAtOnceForTheShownRowCount() {
        val screen = openHeight().requireView()
        screen.findViewById<EditText>(R.id.text_input_one).setText("90")
        // The one-row field is applied, and the preview resizes at once because one row is the row
        // count shown.
        screen.findViewById<View>(R.id.apply_split_heights_button).performClick()
        settle()
        assertEquals(90, AppPreferences.candidateHeight("1", false))
        assertEquals(90, screen.findViewById<View>(R.id.candidate_layout).height)
    }

    @Test
    fun theLandscapeScreenStoresATypedHeightForItsRowCount() {
        val screen = openThrough<CandidateHeightLandscapeSettingFragment>(
            R.id.keyboardDisplayPreferenceFragment, "candidate_view_height_landscape_setting_preference").requireView()
        // Choosing two rows stores the span count for landscape only; the portrait count stays
        // "1", as checked at the end.
        screen.findViewById<View>(R.id.candidate_span_two).performClick()
        settle()
        assertEquals("2", AppPreferences.candidateSpanCount(true))
        val height = screen.findViewById<EditText>(R.id.text_input_height_value)
        height.setText("500")
        // The done action stores the typed height. In this run, 500 is stored as 300, and the
        // two-row portrait height keeps 100.
        height.onEditorAction(EditorInfo.IME_ACTION_DONE)
        settle()
        assertEquals(300, AppPreferences.candidateHeight("2", true))
        assertEquals(100, AppPreferences.candidateHeight("2", false))
        assertEquals("1", AppPreferences.candidateSpanCount(false))
    }

    @Test
    fun theLetterSizeBarStoresTheCandidateTextSize() {
        // Each call reopens the screen, so the last check reads back the stored size.
        val open = { openThrough<KeyCandidateLetterSizeFragment>(R.id.keyboardDisplayPreferenceFragment, "key_candidate_letter_size_preference").requireView() }
        val screen = open()
        assertEquals(14f, AppPreferences.candidateTextSize())
        val candidates = screen.findViewById<RecyclerView>(R.id.sample_candidates)
        assertEquals(3, candidates.adapter!!.itemCount)
        // Setting the progress directly triggers the bar's change handling; progress 50 stores 25
        // sp.
        screen.findViewById<SeekBar>(R.id.letter_size_seekbar).progress = 50
        settle()
        assertEquals(25f, AppPreferences.candidateTextSize())
        assertTrue(candidates.getChildCount() > 0)
        // TextView.textSize is in pixels, so dividing by scaledDensity compares sp values within
        // 0.01.
        assertEquals(25f, (candidates.getChildAt(0) as android.widget.TextView).textSize / screen.resources.displayMetrics.scaledDensity, 0.01f)

        // The reopened bar turns the stored 25 sp back into progress 50.
        assertEquals(50, open().findViewById<SeekBar>(R.id.letter_size_seekbar).progress)
    }
}
