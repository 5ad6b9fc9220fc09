package com.obvino.markdownhelperkeyboard.user_template.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.click
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.openInApp
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserTemplateFragmentTest {
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun UserTemplateFragment.shown() = (binding!!.wordList.adapter as ListAdapter<*, *>).currentList.map { (it as UserTemplate).word }

    private fun UserTemplateFragment.add(word: String, reading: String) {
        binding!!.fab.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.user_word_edit)!!.setText(word)
        dialog.findViewById<EditText>(R.id.user_word_reading_edit)!!.setText(reading)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    private fun tap(key: View) {
        val time = SystemClock.uptimeMillis()
        key.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40f, 40f, 0))
        key.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 40f, 40f, 0))
    }

    @Test
    fun templatesAreAddedFoundAndOfferedByTheKeyboard() {
        val preferences = openInApp(R.id.dictionaryPreferenceFragment)
        val host = preferences.parentFragmentManager
        preferences.click("user_template_preference")
        val screen = host.primaryNavigationFragment as UserTemplateFragment
        screen.add("傘を持って", "かさ")
        waitFor { screen.shown() == listOf("傘を持って") }
        screen.add("傘を持って", "かさ")
        waitFor { ShadowToast.getTextOfLatestToast() == RuntimeEnvironment.getApplication().getString(R.string.user_word_duplicate) }
        screen.add("お世話になっております", "おせわ")
        waitFor { screen.shown().size == 2 }

        // the search keeps the templates whose reading or word holds the query, the exact one first
        screen.binding!!.searchText.setText("世話")
        waitFor { screen.shown() == listOf("お世話になっております") }

        // the keyboard offers the template after the candidates of its reading, か and さ tapped
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity).also { activity.setContentView(it); it.requestFocus() }
        val service = Robolectric.buildService(IMEService::class.java).create().get()
        val view = service.onCreateInputView().also { service.setInputView(it) }
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        tap(service.mainLayoutBinding!!.keyboardView.binding.key2)
        tap(service.mainLayoutBinding!!.keyboardView.binding.key3)
        waitFor { service.suggestionAdapter!!.suggestions.any { it.string == "傘を持って" } }
        assertEquals("傘を持って", service.suggestionAdapter!!.suggestions.last().string)
    }
}
