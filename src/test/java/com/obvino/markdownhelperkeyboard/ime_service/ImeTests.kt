package com.obvino.markdownhelperkeyboard.ime_service

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs what the main looper holds. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Waits for the keyboard's background work (candidates, the database) until [condition] holds. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (true) {
        idle()
        if (condition()) return
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}

/** An EditText with the focus, in an activity of its own. */
fun focusedEditText(): EditText {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    return EditText(activity).also { activity.setContentView(it); it.requestFocus() }
}

/** Starts IMEService as the system does: its input view, laid out 1080 wide, bound to [editText]. */
fun startKeyboard(editText: EditText, info: EditorInfo = EditorInfo()): IMEService {
    val service = Robolectric.buildService(IMEService::class.java).create().get()
    val view = service.onCreateInputView()
    service.setInputView(view)
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    (service.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
    service.onStartInputView(info, false)
    return service
}

/** A finger put down on [view] and lifted [dx], [dy] away. */
fun flick(view: View, dx: Float, dy: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40f, 40f, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 40f + dx, 40f + dy, 0))
    idle()
}

fun tap(view: View) = flick(view, 0f, 0f)
