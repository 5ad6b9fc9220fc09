/*
 * Robolectric tests that type on the 12-key keyboard of an IMEService bound to a focused EditText.
 * `start` creates the service and its input view and starts input on the EditText's connection,
 * and `drag` turns a key press into down, move and up touch events whose offset picks the flick.
 * The tests check the bunsetsu session's segments, split patterns and focus, the reading in
 * `inputState`, the EditText's text, learned entries, the auto-commit timer, n-gram context and a
 * Gemma toast. `start` must run before any use of `service` or `editText`, and after any
 * preference is written.
 */
package com.obvino.markdownhelperkeyboard.ime_service

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.core.content.edit
import androidx.room.Room
import app.clipboard3.RuleRepository
import app.di.AppPreferences
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import database.CandidateItem2
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

/** Bunsetsu conversion, the timed commit, the text before the cursor as conversion context and the toasts, typed on the 12-key keyboard of IMEService bound to an EditText. */
@RunWith(RobolectricTestRunner::class)
class ConversionCommitTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The tests write preferences with `commit = true`, so the value is stored before `start`
     * creates the service.
     */
    private val prefs = AppPreferences.init(app).preferences
    private lateinit var service: IMEService
    private lateinit var editText: EditText

    /**
     * The input view is measured and laid out at 1080 by 1500, so the keys have sizes and touch
     * events land on them.
     */
    private fun start() {
        editText = focusedEditText()
        val info = EditorInfo()
        service = Robolectric.buildService(IMEService::class.java).create().get()
        val input = service.onCreateInputView()
        service.setInputView(input)
        (service.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        input.layout(0, 0, input.measuredWidth, input.measuredHeight)
        idle()
    }

    @Test
    fun aReadingIsConvertedSegmentBySegmentWithTheFocusMovedAndTheResultLearned() {
        start()
        runBlocking {
            // These user words give "雨" for "あめ" and "日" for "ひ" as candidates.
            service.userWordRepository.insertWord(UserWord(word = "雨", reading = "あめ", posIndex = 0, posScore = 100))
            service.userWordRepository.insertWord(UserWord(word = "日", reading = "ひ", posIndex = 0, posScore = 100))
        }
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        // A tap on key1 followed by flicks on key7, key5 and key6 types the reading "あめのひ", as the
        // wait below confirms.
        drag(keys.key1, 0f, 0f)
        drag(keys.key7, 100f, 0f)
        drag(keys.key5, 0f, 100f)
        drag(keys.key6, -100f, 0f)
        waitFor { service.inputState.value == "あめのひ" && service.suggestionAdapter!!.suggestions.isNotEmpty() }

        // A tap on the cursor-right key while a reading is composed starts the bunsetsu session.
        // Here the segments are "あめの" and "ひ", and the field shows "雨の日".
        drag(keys.keyMoveCursorRight, 0f, 0f)
        waitFor { service.bunsetsuSession != null }
        assertEquals(listOf("あめの", "ひ"), service.bunsetsuSession!!.segments.map { it.reading })
        assertEquals("雨の日", editText.text.toString())
        assertEquals("雨の", service.suggestionAdapter!!.suggestions.first().string)

        // A flick on a cursor key splits the reading the next way; the focus stays on the segment it overlaps most.
        drag(keys.keyMoveCursorRight, 100f, 0f)
        waitFor { service.bunsetsuSession!!.activeSplitPatternIndex == 1 }
        assertEquals(listOf("あめ", "のひ"), service.bunsetsuSession!!.segments.map { it.reading })
        assertEquals(0, service.bunsetsuSession!!.focusedIndex)
        assertEquals("雨のひ", editText.text.toString())
        drag(keys.keySoftLeft, -100f, 0f)
        waitFor { service.bunsetsuSession!!.activeSplitPatternIndex == 0 }
        assertEquals(listOf("あめの", "ひ"), service.bunsetsuSession!!.segments.map { it.reading })

        // Tapping the cursor-right key again moves the focus to segment 1, whose candidates are
        // "日", "ひ" and "ヒ".
        drag(keys.keyMoveCursorRight, 0f, 0f)
        waitFor { service.bunsetsuSession!!.focusedIndex == 1 }
        assertEquals(listOf("日", "ひ", "ヒ"), service.suggestionAdapter!!.suggestions.map { it.string })
        drag(keys.keySpace, 0f, 0f)
        assertEquals("雨のひ", editText.text.toString())
        // Delete ends the session and puts the raw reading back in the field.
        drag(keys.keyDelete, 0f, 0f)
        assertNull(service.bunsetsuSession)
        assertEquals("あめのひ", editText.text.toString())

        drag(keys.keyMoveCursorRight, 0f, 0f)
        waitFor { service.bunsetsuSession != null }
        // Enter commits the conversion and clears the reading. Each segment is learned on its own:
        // "あめの" as "雨の" and "ひ" as "日".
        drag(keys.keyEnter, 0f, 0f)
        assertEquals("雨の日", editText.text.toString())
        assertEquals("", service.inputState.value)
        waitFor {
            runBlocking { service.learnRepository.findEntities("あめの").map { it.out } == listOf("雨の") && service.learnRepository.findEntities("ひ").map { it.out } == listOf("日") }
        }
    }

    @Test
    fun aTappedCandidateGoesToTheFocusedSegmentAndATypedKeyCommitsTheConversionFirst() {
        start()
        runBlocking { service.userWordRepository.insertWord(UserWord(word = "雨", reading = "あめ", posIndex = 0, posScore = 100)) }
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        drag(keys.key1, 0f, 0f)
        drag(keys.key7, 100f, 0f)
        drag(keys.key5, 0f, 100f)
        drag(keys.key6, -100f, 0f)
        waitFor { service.suggestionAdapter!!.suggestions.isNotEmpty() }
        // A tap on the left soft key also starts the session. With only "雨" stored, the field
        // shows "雨のひ".
        drag(keys.keySoftLeft, 0f, 0f)
        waitFor { service.bunsetsuSession != null }
        assertEquals("雨のひ", editText.text.toString())

        // The tapped candidate replaces the focused segment 0, and the focus moves on to segment
        // 1.
        service.applyCandidate(service.suggestionAdapter!!.suggestions.first { it.string == "アメノ" })
        assertEquals(1, service.bunsetsuSession!!.focusedIndex)
        assertEquals("アメノひ", editText.text.toString())
        // A new key first commits the conversion as shown, then starts the reading "か".
        drag(keys.key2, 0f, 0f)
        assertNull(service.bunsetsuSession)
        assertEquals("アメノひか", editText.text.toString())
        assertEquals("か", service.inputState.value)
    }

    @Test
    fun whatIsComposedIsCommittedWhenNoKeyComesForTheSetTime() {
        // The composed text is set to commit after 2 s with no key.
        prefs.edit(commit = true) { putInt("auto_commit_seconds_preference", 2) }
        start()
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        drag(keys.key2, 0f, 0f)
        drag(keys.key3, 0f, 0f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // This key comes 1.5 s after the last one and restarts the timer, so 1.5 s later the
        // reading is still composing. Only after another 0.6 s (2.1 s in all) is it committed.
        drag(keys.key1, 0f, 0f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals("かさあ", service.inputState.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals("かさあ", editText.text.toString())
        assertEquals("", service.inputState.value)

        // A candidate that space picked is committed in place of the reading.
        drag(keys.key2, 0f, 0f)
        waitFor { service.suggestionAdapter!!.suggestions.isNotEmpty() }
        // Space picks the first suggestion, and the timer commits that candidate in place of the
        // reading.
        drag(keys.keySpace, 0f, 0f)
        val picked = service.suggestionAdapter!!.suggestions[0].string
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("かさあ$picked", editText.text.toString())
        assertTrue(service.inputState.value.isEmpty())

        // A bunsetsu conversion is committed as it shows.
        runBlocking { service.userWordRepository.insertWord(UserWord(word = "傘", reading = "かさ", posIndex = 0, posScore = 100)) }
        drag(keys.key2, 0f, 0f)
        drag(keys.key3, 0f, 0f)
        drag(keys.key1, 0f, 0f)
        waitFor { service.suggestionAdapter!!.suggestions.isNotEmpty() }
        drag(keys.keyMoveCursorRight, 0f, 0f)
        waitFor { service.bunsetsuSession != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(service.bunsetsuSession)
        assertEquals("かさあ${picked}傘あ", editText.text.toString())
    }

    @Test
    fun theWordsCommittedLastAreNoContextOnceTheCursorLeavesThem() {
        // A two-node rule from "アメ" to "カサ" with score -10000 is written to the "learn_database"
        // file and closed before the service starts.
        Room.databaseBuilder(app, AppDatabase::class.java, "learn_database").build().apply {
            runBlocking { RuleRepository(ngramRuleDao()).insertTwoNodeRule(NodeFeatureInput("アメ", null, null), NodeFeatureInput("カサ", null, null), -10000) }
            close()
        }
        start()
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        drag(keys.key1, 0f, 0f)
        drag(keys.key7, 100f, 0f)
        waitFor { service.suggestionAdapter!!.suggestions.any { it.string == "アメ" } }
        service.applyCandidate(service.suggestionAdapter!!.suggestions.first { it.string == "アメ" })
        // With the cursor at 0, the committed "アメ" is no longer before it, and the next
        // suggestions start with "かさ" and "カサ".
        editText.setSelection(0)
        drag(keys.key2, 0f, 0f)
        drag(keys.key3, 0f, 0f)
        waitFor { service.suggestionAdapter!!.suggestions.map { it.string }.take(2) == listOf("かさ", "カサ") }
        assertEquals("かさアメ", editText.text.toString())
    }

    @Test
    fun aGemmaTemplateWhoseModelIsGoneTellsWhyInAToast() {
        // Gemma is turned on, a supported ABI is set and a model file is written before start, so
        // the service can become ready.
        prefs.edit(commit = true) { putBoolean("gemma_enabled_preference", true) }
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        val model = File(app.filesDir, "gemma/model.litertlm").apply { parentFile!!.mkdirs(); writeText("英訳:=\n") }
        start()
        runBlocking { service.gemmaPromptTemplateRepository.insert(CandidateItem2(title = "英訳", prompt = "英訳:")) }
        waitFor { service.gemmaState.isReady }
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        drag(keys.key2, 0f, 0f)
        waitFor { service.suggestionAdapter!!.suggestions.any { it.string == "英訳" } }
        // The model file is removed after the template is listed, so applying the template finds
        // no model. It then shows the toast and leaves the reading "か" in the field.
        model.delete()
        service.applyCandidate(service.suggestionAdapter!!.suggestions.first { it.string == "英訳" })
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.gemma_model_required) }
        assertEquals("か", editText.text.toString())
    }

    /**
     * The press starts at (10, 10) inside the key. An offset of 0 is a tap, and ±100 on one axis
     * is a flick in that direction.
     */
    private fun drag(view: View, dx: Float, dy: Float) {
        touch(view, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(view, MotionEvent.ACTION_MOVE, 10f + dx, 10f + dy)
        touch(view, MotionEvent.ACTION_UP, 10f + dx, 10f + dy)
    }

    /**
     * The down time and the event time are both the current uptime. The main looper is idled after
     * each event so the key's handlers run before the next one.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        idle()
    }
}
