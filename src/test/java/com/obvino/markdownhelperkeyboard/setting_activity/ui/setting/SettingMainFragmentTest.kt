/*
 * Exercises the settings tab of MainActivity: its home page of frequent settings and category
 * cards, its search page, the quick edits that search results open, and the frequent settings
 * editor. start stores the frequent keys and enables this app's input method before building the
 * activity. page digs through the nav host to the pager's pages, and row lays out a RecyclerView
 * so that a given holder exists. The lists update through ListAdapter diffs, so this file has its
 * own idle that drains the main looper three times with sleeps between. Stored values are read
 * back from AppPreferences or straight from the shared preferences.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.di.AppPreferences
import app.preference.KeySelectionDialogFragment
import app.preference.ResultLabelFormatter
import app.preference.SettingDestination
import com.google.android.material.tabs.TabLayout
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingMainFragmentTest {
    /**
     * The Robolectric application, shared by start, title and the checks on stored values.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** MainActivity with this app's keyboard enabled: the onboarding gives way to the settings tab. */
    private fun start(frequentKeys: String? = null): MainActivity {
        // With null, nothing is written.
        frequentKeys?.let { PreferenceManager.getDefaultSharedPreferences(app).edit().putString("frequent_setting_keys", it).commit() }
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(
            listOf(InputMethodInfo(app.packageName, "${app.packageName}.Ime", "ime", null)))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /** Runs the main looper, also after the lists' diffs that run on a background thread. */
    private fun idle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }

    /**
     * Looks up a setting's shown title by its key among all destinations the formatter knows.
     * first throws if the key is missing, which fails the test early.
     */
    private fun title(key: String) = ResultLabelFormatter.getAllDestinations(app).first { it.key == key }.title

    /**
     * Walks from the nav host to the screen it shows, then into that screen's child fragments,
     * where the pager keeps its pages. single throws unless exactly one page of type T exists, so
     * the page must already have been created.
     */
    private inline fun <reified T : Fragment> MainActivity.page(): T =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun RecyclerView.keys() = (adapter as ListAdapter<*, *>).currentList.map { (it as SettingDestination).key }

    /**
     * Measures the list at 1080 by 4000 px and lays it out, so findViewHolderForAdapterPosition
     * returns a bound holder for a visible row.
     */
    private fun RecyclerView.row(position: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Depth-first search for the first SeekBar. A leaf that is not a SeekBar fails the ViewGroup
     * cast, and a group without one fails firstNotNullOf. runCatching turns both failures into
     * null so the search moves on to the next child. If no SeekBar exists anywhere, the top call
     * throws.
     */
    private fun seekBarIn(view: View): SeekBar = view as? SeekBar
        ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf { i -> runCatching { seekBarIn(view.getChildAt(i)) }.getOrNull() }

    @Test
    fun theSettingsTabPagesThroughTheHomeAndTheSearch() {
        val activity = start("key_border_preference,vibration_preference")
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("ホーム", "検索"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // the home page: the frequent settings in their order, then the category screens
        val home = activity.page<SettingHomeFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The stored frequent keys come first, in their stored order, followed by the first
        // category card.
        assertEquals(listOf("key_border_preference", "vibration_preference", "category_keyboard_display"), home.keys().take(3))
        // Page 1 is only created once the pager moves to it and the looper runs, which page needs.
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        idle()
        // requireView throws if the search page has no view, so this line is itself the check.
        activity.page<SettingSearchFragment>().requireView()
    }

    @Test
    fun aSearchFindsASettingAndItsQuickEditStoresTheNewValue() {
        val activity = start()
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        idle()
        val search = activity.page<SettingSearchFragment>().requireView()
        // The query is the setting's own title, so that setting should be the first result.
        search.findViewById<EditText>(R.id.search_text).setText(title("key_border_preference"))
        idle()
        val results = search.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals("key_border_preference", results.keys().first())
        assertFalse(AppPreferences.isKeyBorderEnabled())
        // For a switch, the row click is the quick edit itself and flips the stored value without
        // a dialog.
        results.row(0).performClick()
        idle()
        assertTrue(AppPreferences.isKeyBorderEnabled())
    }

    @Test
    fun theQuickEditsOfAListAndADurationShowTheirDialogs() {
        val activity = start()
        activity.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        idle()
        val search = activity.page<SettingSearchFragment>().requireView()
        val query = search.findViewById<EditText>(R.id.search_text)
        val results = search.findViewById<RecyclerView>(R.id.recycler_view)
        // the list: the choice is stored at once and the row shows its label
        query.setText(title("vibration_preference"))
        idle()
        results.row(0).performClick()
        idle()
        val list = ShadowDialog.getLatestDialog() as AlertDialog
        // Item 2 of the list, its third entry, is stored as strong, and the dialog closes after
        // the pick.
        list.listView.performItemClick(null, 2, 2)
        idle()
        assertEquals("strong", AppPreferences.preferences.getString("vibration_preference", null))
        assertFalse(list.isShowing)
        // the duration: 100..2000 ms; the neutral button returns the bar to 300, OK stores it
        query.setText(title("long_press_timeout_preference"))
        idle()
        results.row(0).performClick()
        idle()
        val duration = ShadowDialog.getLatestDialog() as AlertDialog
        // The duration dialog's SeekBar is found anywhere under its decor view.
        val bar = seekBarIn(duration.window!!.decorView)
        bar.progress = bar.max
        duration.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // The bar's progress is the duration minus 100 ms. So the neutral button's 300 ms is
        // progress 200, and progress 400 is stored as 500 ms.
        assertEquals(300 - 100, bar.progress)
        bar.progress = 500 - 100
        duration.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(500, AppPreferences.preferences.getInt("long_press_timeout_preference", 0))
    }

    @Test
    fun theEditorAddsMovesAndRemovesAFrequentSettingThatTheHomePageThenShows() {
        // a stored key that names no setting shows no card and takes no place in a move
        val activity = start("key_border_preference,vibration_preference,no_such_key")
        // The edit button navigates the outer nav host to the editor.
        activity.page<SettingHomeFragment>().requireView().findViewById<View>(R.id.edit_button).performClick()
        idle()
        val nav = activity.findNavController(R.id.candidate_view)
        assertEquals(R.id.frequentSettingsEditFragment, nav.currentDestination?.id)
        val editor = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as FrequentSettingsEditFragment
        val cards = editor.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // add through the picker
        editor.requireView().findViewById<View>(R.id.add_button).performClick()
        idle()
        // The picker is a dialog fragment in the editor's child fragment manager, and single
        // requires exactly one of it.
        val picker = editor.childFragmentManager.fragments.filterIsInstance<KeySelectionDialogFragment>().single().requireView()
        picker.findViewById<EditText>(R.id.search_text).setText(title("long_press_timeout_preference"))
        idle()
        picker.findViewById<RecyclerView>(R.id.recycler_view).row(0).performClick()
        idle()
        // The picked setting is appended at the end, and no_such_key neither has a card nor takes
        // a place in the list.
        assertEquals(listOf("key_border_preference", "vibration_preference", "long_press_timeout_preference"), cards.keys())
        // move it up with the card's accessibility action, then delete the first card
        cards.row(2).performAccessibilityAction(R.id.accessibility_action_move_up, null)
        idle()
        cards.row(0).findViewById<View>(R.id.action_button).performClick()
        idle()
        assertEquals(listOf("long_press_timeout_preference", "vibration_preference"), cards.keys())
        // Going back returns to the home page, which must show the editor's new order first.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val home = activity.page<SettingHomeFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("long_press_timeout_preference", "vibration_preference"), home.keys().take(2))
    }
}
