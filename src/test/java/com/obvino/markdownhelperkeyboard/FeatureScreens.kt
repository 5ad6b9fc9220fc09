package com.obvino.markdownhelperkeyboard

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.obvino.markdownhelperkeyboard.setting_activity.MainActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Starts MainActivity and navigates its own graph to [destinationId]; returns the screen shown. */
fun openInApp(destinationId: Int, args: Bundle? = null): Fragment {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.findNavController(R.id.candidate_view).navigate(destinationId, args)
    return shownScreen(activity)
}

fun shownScreen(activity: MainActivity): Fragment {
    settle()
    return activity.supportFragmentManager.findFragmentById(R.id.candidate_view)!!.childFragmentManager.primaryNavigationFragment!!
}

/** Runs the main looper until [done] holds: Room and the view models work on other threads too. */
fun settle(done: () -> Boolean = { true }) {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            return
        }
        Thread.sleep(20)
    }
    assertTrue("timed out", done())
}

/** The dialog shown last (framework or AppCompat). */
fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.click(which: Int) {
    when (this) {
        is AlertDialog -> getButton(which).performClick()
        is android.app.AlertDialog -> getButton(which).performClick()
    }
    settle()
}

/** Answers the document picker that [activity] started last with content://docs/[name], which reads [input] or is written into [output]. */
fun answerPicker(activity: Activity, name: String, input: ByteArray? = null, output: ByteArrayOutputStream? = null) {
    val uri = Uri.parse("content://docs/$name")
    val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
    input?.let { resolver.registerInputStream(uri, ByteArrayInputStream(it)) }
    output?.let { resolver.registerOutputStream(uri, it) }
    shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
}
