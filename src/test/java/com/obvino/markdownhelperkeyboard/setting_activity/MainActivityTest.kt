/*
 * Starts the settings MainActivity under Robolectric and checks its onboarding and theme
 * behaviour. start can make the input method manager report one enabled keyboard of a given
 * package. It then takes the activity through its lifecycle and runs the main looper, so the first
 * destination is settled before a test reads it. The tests cover which screen opens first, how the
 * greeting changes with the hour and how the onboarding button hands over to the bottom navigation
 * tabs. They also check how a stored theme and a theme colour chosen in the common settings apply
 * when the activity is created again. The default time zone, which one test moves, is restored
 * after each test.
 */
package com.obvino.markdownhelperkeyboard.setting_activity

import android.content.res.Configuration
import android.os.Looper
import android.util.TypedValue
import app.di.AppPreferences
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.color.ColorGridAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.click
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.idle
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.openInApp
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Saved before any test changes it, for restoreZone to put back.
     */
    private val defaultZone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    /** Starts MainActivity from the manifest; the screens after the onboarding are empty stand-ins here. */
    private fun start(enabledImePackage: String? = null): ActivityController<MainActivity> {
        val app = RuntimeEnvironment.getApplication()
        enabledImePackage?.let {
            // The manager then reports exactly one enabled input method, from the given package.
            shadowOf(app.getSystemService(InputMethodManager::class.java))
                .setEnabledInputMethodInfoList(listOf(InputMethodInfo(it, "$it.Ime", "ime", null)))
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java).create()
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = Fragment()
        }
        // Idling the main looper runs the work the lifecycle steps posted before the test reads
        // any view.
        return controller.start().postCreate(null).resume().visible().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The NavController is looked up on the view with id candidate_view.
     */
    private val MainActivity.nav: NavController get() = findNavController(R.id.candidate_view)

    @Test
    fun startsOnTheOnboardingScreenWithTheActionBarAndTheBottomBar() {
        val activity = start().get()
        assertEquals(R.id.enableKeyboardFragment, activity.nav.currentDestination?.id)
        assertNotNull(activity.supportActionBar)
        assertTrue(activity.findViewById<TextView>(R.id.greeting).text.endsWith("キーボードを有効にしましょう。"))
        // the bar keeps the numeric id that the candidate-height screen hides it by
        val bar = activity.findViewById<BottomNavigationView>(0x7f0a03da)
        assertEquals(4, bar.menu.size())
        assertEquals("設定", bar.menu.getItem(0).title.toString())
    }

    @Test
    fun greetingFollowsTheHour() {
        val controller = start()
        // Pairs on each side of the hours 3/4, 8/9 and 17/18: 4 through 8 is morning, 9 through 17
        // afternoon, and 18 and 3 evening.
        val expected = mapOf(3 to "こんばんは", 4 to "おはよう", 8 to "おはよう", 9 to "こんにちは", 17 to "こんにちは", 18 to "こんばんは")
        for ((hour, greeting) in expected) {
            // a zone whose local time now is hour:xx
            val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
            // Offset of hour minus the current UTC hour, in milliseconds; with UTC at 10 and hour
            // 3 it is -7 hours, so local time is 3:xx.
            TimeZone.setDefault(SimpleTimeZone((hour - utc) * 3_600_000, "test"))
            // The greeting is read after a pause and resume, so it must be picked again on resume.
            controller.pause().resume()
            val text = controller.get().findViewById<TextView>(R.id.greeting).text.toString()
            assertTrue("$hour h: $text", text.startsWith(greeting))
        }
    }

    @Test
    fun theButtonLeavesTheOnboardingForTheSettingsTabs() {
        val activity = start().get()
        val button = activity.findViewById<Button>(R.id.button)
        button.performClick()
        // a second click before the screen is gone finds no such action from the new destination
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The onboarding was replaced, not stacked: nothing is left behind selectEnableKb.
        assertEquals(R.id.selectEnableKb, activity.nav.currentDestination?.id)
        assertNull(activity.nav.previousBackStackEntry)
        val bar = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)
        // The bottom bar's selection follows the destination the button reached.
        assertEquals(R.id.selectEnableKb, bar.selectedItemId)
        // Selecting a tab on the bar navigates to that tab's destination.
        bar.selectedItemId = R.id.clipboardHistoryFragment
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.clipboardHistoryFragment, activity.nav.currentDestination?.id)
    }

    @Test
    fun onboardingSkipsItselfOnlyWhenThisAppsKeyboardIsEnabled() {
        // Another package's keyboard being enabled keeps the onboarding; only this app's own
        // package skips it.
        assertEquals(R.id.enableKeyboardFragment, start("com.example.other").get().nav.currentDestination?.id)
        assertEquals(R.id.selectEnableKb, start("com.obvino.markdownhelperkeyboard").get().nav.currentDestination?.id)
    }

    @Test
    fun theSavedAppThemeAndTheThemeColourPickedInTheCommonSettingsShowWhenTheAppStarts() {
        // Stores the dark app theme before any activity starts.
        AppPreferences.init(RuntimeEnvironment.getApplication()).saveStringSetting("dark", restart = true)
        // The colorPrimary that the activity's theme resolves to, as a colour int.
        fun primary(activity: MainActivity) = TypedValue().also { activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, it, true) }.data
        /** Opens the common settings' theme colour chooser. */
        fun chooser(): RecyclerView {
            openInApp(R.id.commonPreferenceFragment).click("theme_color_index_preference")
            // The colour preset grid of the dialog the preference opens.
            return (ShadowDialog.getLatestDialog() as MaterialDialog).findViewById(com.afollestad.materialdialogs.color.R.id.colorPresetGrid)
        }
        /** Picks the chooser's colour at [position], then starts the app again. */
        fun pick(position: Int): MainActivity {
            chooser().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
            idle()
            // The new activity reads the stored colour and theme as it is created; the earlier
            // activity is never recreated.
            return Robolectric.buildActivity(MainActivity::class.java).setup().get()
        }
        // colorPrimary before any colour is picked, under the saved dark theme.
        val own = primary(start().get())
        // Position 4 of the presets gives the mint colour, and the new activity is also in night
        // mode from the saved dark theme.
        val activity = pick(4)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals(activity.getColor(R.color.mint), primary(activity))
        // Opening the chooser again marks mint as selected.
        assertEquals(activity.getColor(R.color.mint), (chooser().adapter as ColorGridAdapter).selectedColor())
        // Picking position 0 gives back the primary colour of the first start.
        assertEquals(own, primary(pick(0)))
    }
}
