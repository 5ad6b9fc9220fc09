/*
 * Walks the settings app from the home page's cards through every preference screen they reach,
 * clicking each visible preference once. It then checks that every destination of MainActivity's
 * graph was either reached or is listed as opened from buttons and lists. clickThrough recurses
 * into each screen that a click navigates to and pops back afterwards. The shared visited set
 * stops it from entering any destination twice. After each card, the stack returns to
 * selectEnableKb before the next card is clicked.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.setting

import android.view.View
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.preference.SettingDestination
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** From the home page, every preference of every screen clicks without a crash, and every screen of the graph opens. */
@RunWith(RobolectricTestRunner::class)
class ReachableScreensTest {

    /**
     * Flattens the tree depth-first into its leaves and leaves the groups themselves out. For
     * example, a screen holding category A with p1 and p2, followed by p3, gives [p1, p2, p3].
     */
    private fun PreferenceGroup.all(): List<Preference> =
        (0 until preferenceCount).flatMap { getPreference(it).let { p -> if (p is PreferenceGroup) p.all() else listOf(p) } }

    /** Clicks every shown preference of the screen shown, and on each screen that a click opens, then goes back. */
    private fun NavController.clickThrough(host: Fragment, visited: MutableSet<Int>) {
        val here = currentDestination!!.id
        val screen = host.childFragmentManager.primaryNavigationFragment as? PreferenceFragmentCompat
        // visited.add is false for a destination already walked, which ends cycles between
        // screens. A destination whose fragment is not a preference screen is still recorded, so
        // it counts as reached, but nothing in it is clicked.
        if (!visited.add(here) || screen == null) return
        // the default keyboard theme restarts the activity
        val skipped = setOf("keyboard_theme_default_preference")
        // The list of visible preferences is taken once, as the screen first shows it.
        for (preference in screen.preferenceScreen.all().filter { it.isVisible && it.key !in skipped }) {
            preference.performClick()
            // This runs any dialog or navigation posted by the click before the dialog and
            // destination checks.
            idle()
            (screen.parentFragmentManager.findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG") as? DialogFragment)?.dismissNow()
            // When a click changed the destination, the walk follows into the new screen, then
            // pops the stack so the next preference is clicked on this screen.
            if (currentDestination!!.id != here) {
                clickThrough(host, visited)
                popBackStack()
                idle()
            }
        }
    }

    @Test
    fun everyPreferenceClicksWithoutACrashAndEveryScreenOpensFromTheHomePage() {
        val app = RuntimeEnvironment.getApplication()
        // The frequent setting keys are written before the activity starts, so the home list is
        // built from this stored value.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("frequent_setting_keys", "").commit()
        // An enabled input method of this package makes MainActivity show the settings instead of
        // its onboarding.
        shadowOf(app.getSystemService(InputMethodManager::class.java)).setEnabledInputMethodInfoList(
            listOf(InputMethodInfo(app.packageName, "${app.packageName}.Ime", "ime", null)))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
        val host = activity.supportFragmentManager.findFragmentById(R.id.candidate_view)!!
        val nav = activity.findNavController(R.id.candidate_view)
        val home = host.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .filterIsInstance<SettingHomeFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // the home page's cards: the category screens (the advanced one its own) and the management screens
        val cards = (home.adapter as ListAdapter<*, *>).currentList.map { (it as SettingDestination).key }
        assertTrue(cards.toString(), "category_advanced" in cards && "category_operation_feedback" in cards)
        // The set is seeded with the two onboarding destinations, so clickThrough never walks them
        // and they still count as reached.
        val visited = mutableSetOf(R.id.enableKeyboardFragment, R.id.selectEnableKb)
        for (i in 0 until home.adapter!!.itemCount) {
            // The list is measured and laid out before each click so the holder for position i is
            // bound. The 20000 px height leaves room for all cards.
            home.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            home.layout(0, 0, 1080, 20000)
            home.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            idle()
            nav.clickThrough(host, visited)
            // Pops back to selectEnableKb without removing it, the destination that holds the home
            // page, so the next card is clicked from there.
            nav.popBackStack(R.id.selectEnableKb, false)
            idle()
        }
        // these open from the buttons and lists of the screens above (their own tests)
        val behindLists = setOf(R.id.frequentSettingsEditFragment, R.id.settingKeyboardLayoutFragment, R.id.romajiMapDetailFragment,
            R.id.externalDictionarySettingsFragment, R.id.sumireSpecialKeyActionEditorFragment, R.id.physicalKeyboardShortcutEditFragment,
            R.id.keyboard_editor_graph)
        // Lists the display names of graph destinations that are neither visited nor in
        // behindLists. An empty list means every destination was reached, and any name in the
        // failure output is a screen nothing opened.
        assertEquals(emptyList<String>(), nav.graph.filter { it.id !in visited + behindLists }.map { it.displayName })
    }
}
