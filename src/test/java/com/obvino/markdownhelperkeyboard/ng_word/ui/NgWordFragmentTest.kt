package com.obvino.markdownhelperkeyboard.ng_word.ui

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.click
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.idle
import com.obvino.markdownhelperkeyboard.setting_activity.ui.setting.openInApp
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import kotlinx.coroutines.runBlocking
import ngword.NgWordAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NgWordFragmentTest {
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun NgWordFragment.shown() = (binding!!.ngWordList.adapter as NgWordAdapter).currentList.map { it.yomi to it.tango }

    /** Fills the dialog that is showing and presses [button]. */
    private fun fillDialog(reading: String, word: String, button: Int = AlertDialog.BUTTON_POSITIVE) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.ng_word_reading_input)!!.setText(reading)
        dialog.findViewById<EditText>(R.id.ng_word_input)!!.setText(word)
        dialog.getButton(button).performClick()
        idle()
    }

    private fun NgWordFragment.openRow() {
        binding!!.ngWordList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    private fun tap(key: View) {
        val time = SystemClock.uptimeMillis()
        key.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40f, 40f, 0))
        key.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 40f, 40f, 0))
    }

    @Test
    fun ngWordsAreAddedEditedLeftOutByTheKeyboardAndDeleted() {
        val preferences = openInApp(R.id.candidateConversionPreferenceFragment)
        val host = preferences.parentFragmentManager
        preferences.click("ng_word_preference")
        val screen = host.primaryNavigationFragment as NgWordFragment

        screen.binding!!.fab.performClick()
        fillDialog(" かさ ", "傘")
        waitFor { screen.shown() == listOf("かさ" to "傘") }

        // an edit replaces the word of its row; a blank field drops the edit
        screen.openRow()
        fillDialog("かさ", "笠")
        waitFor { screen.shown() == listOf("かさ" to "笠") }
        screen.openRow()
        fillDialog("かさ", "  ")
        Thread.sleep(200)
        idle()
        assertEquals(listOf("かさ" to "笠"), screen.shown())

        // the keyboard offers 傘 of the user dictionary for か and さ tapped, but not 笠
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity).also { activity.setContentView(it); it.requestFocus() }
        val service = Robolectric.buildService(IMEService::class.java).create().get()
        runBlocking {
            service.userWordRepository.insertWord(UserWord(word = "傘", reading = "かさ", posIndex = 0, posScore = 100))
            service.userWordRepository.insertWord(UserWord(word = "笠", reading = "かさ", posIndex = 0, posScore = 200))
        }
        val view = service.onCreateInputView().also { service.setInputView(it) }
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        tap(service.mainLayoutBinding!!.keyboardView.binding.key2)
        tap(service.mainLayoutBinding!!.keyboardView.binding.key3)
        waitFor { service.suggestionAdapter!!.suggestions.any { it.string == "傘" } }
        assertTrue(service.suggestionAdapter!!.suggestions.none { it.string == "笠" })

        screen.openRow()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        waitFor { screen.shown().isEmpty() }
        assertTrue(runBlocking { !service.ngWordRepository.existsNgWord("かさ", "笠") })
    }
}
