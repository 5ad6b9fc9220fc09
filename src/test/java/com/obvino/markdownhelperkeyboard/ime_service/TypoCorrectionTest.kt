package com.obvino.markdownhelperkeyboard.ime_service

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import databinding.MainLayoutBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Kana typo correction: a 12-key reading with no word gets the words of readings that a slip of a finger turns into it. */
@RunWith(RobolectricTestRunner::class)
class TypoCorrectionTest {
    @Test
    fun aNeighbouringKeySlipIsCorrectedAfterTheExactFormsAndTwoSlipsAreNot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editText = EditText(activity)
        activity.setContentView(editText)
        editText.requestFocus()
        val service = Robolectric.buildService(IMEService::class.java).create().get()
        service.setInputView(service.onCreateInputView())
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        idle()
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        runBlocking { service.userWordRepository.insertWord(UserWord(word = "猫", reading = "ねこ", posIndex = 0, posScore = 100)) }

        // ね is な flicked right; て, た flicked right, is the key beside it.
        flick(keys.key4, dx = 100f, dy = 0f)
        flick(keys.key2, dx = 0f, dy = 100f)
        waitFor { service.suggestionAdapter!!.suggestions.any { it.string == "猫" } }
        assertEquals(listOf("てこ", "テコ", "猫"), service.suggestionAdapter!!.suggestions.map { it.string })

        // の for こ is a second neighbouring-key slip: beyond the budget.
        flick(keys.keyDelete, 0f, 0f)
        flick(keys.key5, dx = 0f, dy = 100f)
        waitFor { service.suggestionAdapter!!.suggestions.firstOrNull()?.string == "ての" }
        assertEquals(listOf("ての", "テノ"), service.suggestionAdapter!!.suggestions.map { it.string })
    }

    private fun flick(view: View, dx: Float, dy: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 40f, 40f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 40f + dx, 40f + dy, 0))
        idle()
    }
}
