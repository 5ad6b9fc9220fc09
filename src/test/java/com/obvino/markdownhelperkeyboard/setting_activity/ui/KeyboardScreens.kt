package com.obvino.markdownhelperkeyboard.setting_activity.ui

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Starts MainActivity, opens the preference screen [screenId] and clicks [key]; returns the screen it leads to. */
inline fun <reified F : Fragment> openThrough(screenId: Int, key: String): F {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findNavController(R.id.candidate_view).navigate(screenId)
    settle()
    (shown(activity) as PreferenceFragmentCompat).findPreference<Preference>(key)!!.performClick()
    settle()
    return shown(activity) as F
}

/** Starts MainActivity and navigates its graph to [destinationId]; returns the screen shown. */
inline fun <reified F : Fragment> openAt(destinationId: Int): F {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findNavController(R.id.candidate_view).navigate(destinationId)
    settle()
    return shown(activity) as F
}

fun shown(activity: MainActivity): Fragment =
    activity.supportFragmentManager.findFragmentById(R.id.candidate_view)!!.childFragmentManager.primaryNavigationFragment!!

/** Runs the main looper, frames included, until [done] holds: Room and the view models work on other threads too. */
fun settle(done: () -> Boolean = { true }) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        Thread.sleep(20)
    }
    assertTrue("timed out", done())
}

/** A finger put down on [view], moved by [dx], [dy] and lifted, each step laid out before the next. */
fun View.drag(dx: Float, dy: Float) {
    val time = SystemClock.uptimeMillis()
    listOf(MotionEvent.ACTION_DOWN to (0f to 0f), MotionEvent.ACTION_MOVE to (dx to dy), MotionEvent.ACTION_UP to (dx to dy))
        .forEach { (action, at) ->
            dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f + at.first, 300f + at.second, 0))
            settle()
        }
}
