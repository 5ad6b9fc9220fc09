/*
 * Checks the keyboard's basic behaviour through its real views: the input view's layout, kana
 * entry by taps and flicks, and candidates with their learning. It also covers partial commits, NG
 * words and saved order, the special keys, toggle input and key placement overrides. Before each
 * test, start() binds a started IMEService to a focused EditText and keeps its MainLayoutBinding.
 * The tests then tap or flick keys, or call the service directly, and read back the EditText's
 * text and composing span. Rows go in through the service's repositories, or a separate Room
 * instance for templates, and candidates are awaited with waitFor.
 */
package com.obvino.markdownhelperkeyboard.ime_service

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.widget.EditText
import android.widget.TextView
import androidx.room.Room
import candidate.Candidate
import app.keyboard.query.KeyLayoutEntity
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import databinding.MainLayoutBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The input method as the system runs it: created from the manifest, its input view bound to an EditText. */
@RunWith(RobolectricTestRunner::class)
class IMEServiceTest {
    private lateinit var service: IMEService
    private lateinit var editText: EditText
    private lateinit var binding: MainLayoutBinding

    @Before
    fun start() {
        editText = focusedEditText()
        // No EditorInfo is passed; mainLayoutBinding must be non-null as soon as the keyboard is
        // started.
        service = startKeyboard(editText)
        binding = service.mainLayoutBinding!!
        idle()
    }

    @Test
    fun inputViewShowsTheTwelveKeyKeyboardUnderTheShortcutToolbarAndTheCandidateStrip() {
        val root = binding.root as android.view.ViewGroup
        // Only visible children count, top to bottom: toolbar, candidate row, keys; any other
        // visible child fails the test.
        assertEquals(listOf(service.shortcutToolbar, binding.candidatesRow, binding.keyboardView), (0 until root.childCount).map { root.getChildAt(it) }.filter { it.visibility == View.VISIBLE })
        assertEquals("あ", binding.keyboardView.binding.key1.text.toString())
        assertEquals(3, binding.candidateTabLayout.tabCount)
    }

    @Test
    fun tapsAndFlicksPutKanaIntoTheComposingText() {
        tap(binding.keyboardView.binding.key2)
        // A tap on key 2 gives か, a left flick on key 1 gives い and an up flick on key 4 gives つ,
        // all still composing.
        flick(binding.keyboardView.binding.key1, dx = -100f, dy = 0f)
        flick(binding.keyboardView.binding.key4, dx = 0f, dy = -100f)
        assertEquals("かいつ", editText.text.toString())
        assertEquals("かいつ", composing())
    }

    @Test
    fun candidatesForTheReadingAppearAndATapCommitsAndLearnsOne() {
        runBlocking { service.userWordRepository.insertWord(UserWord(word = "傘", reading = "かさ", posIndex = 0, posScore = 100)) }
        tap(binding.keyboardView.binding.key2)
        tap(binding.keyboardView.binding.key3)
        // Three forms for かさ: the user word, the reading itself and its katakana.
        waitFor { service.suggestionAdapter!!.suggestions.map { it.string }.containsAll(listOf("傘", "かさ", "カサ")) }

        // Laid out so the RecyclerView has children to find and click.
        layoutStrip()
        val item = (0 until binding.suggestionRecyclerView.childCount).map { binding.suggestionRecyclerView.getChildAt(it) as TextView }
            .first { it.text.toString() == "傘" }
        item.performClick()
        idle()
        assertEquals("傘", editText.text.toString())
        assertEquals("", composing())
        // After the commit, the learn repository records 傘 for the reading かさ.
        waitFor { runBlocking { service.learnRepository.findEntities("かさ").any { it.out == "傘" } } }
    }

    @Test
    fun aCandidateForTheStartOfTheReadingLeavesTheRestComposing() {
        tap(binding.keyboardView.binding.key2)
        tap(binding.keyboardView.binding.key3)
        tap(binding.keyboardView.binding.key1)
        // The reading is かさあ; committing 傘 for its start replaces the first two kana and leaves あ
        // composing.
        service.applyCandidate(Candidate("傘", 1, 2, 0))
        assertEquals("傘あ", editText.text.toString())
        assertEquals("あ", composing())
    }

    @Test
    fun ngWordsAreLeftOutSavedOrderComesFirstAndTemplatesFollow() {
        runBlocking {
            service.userWordRepository.insertWord(UserWord(word = "傘", reading = "かさ", posIndex = 0, posScore = 100))
            service.userWordRepository.insertWord(UserWord(word = "笠", reading = "かさ", posIndex = 0, posScore = 200))
            service.ngWordRepository.insertNgWord("かさ", "笠")
            // 笠 is an NG word for かさ, and the saved order for かさ starts with カサ.
            service.candidateOrderRepository.saveCandidateOrder("かさ", arrayListOf("カサ"))
            // The same database file as the app's; templates have no writer in the keyboard.
            Room.databaseBuilder(service, AppDatabase::class.java, "learn_database").build().apply {
                userTemplateDao().insert(UserTemplate(word = "傘を持って", reading = "かさ", posIndex = 0, posScore = 0))
                close()
            }
        }
        tap(binding.keyboardView.binding.key2)
        tap(binding.keyboardView.binding.key3)
        // The candidates of か come first; wait for those of かさ.
        waitFor { service.suggestionAdapter!!.suggestions.let { s -> s.firstOrNull()?.string == "カサ" && s.any { it.string == "傘を持って" } } }
        val words = service.suggestionAdapter!!.suggestions.map { it.string }
        // カサ leads from the saved order and 傘 follows; 笠 is missing although it was added as a
        // user word, and the template is last.
        assertEquals(listOf("カサ", "傘"), words.take(2))
        assertEquals("傘を持って", words.last())
        assertTrue("笠" !in words)
    }

    @Test
    fun deleteSpaceEnterAndTheModeSwitchDoWhatTheirKeysSay() {
        val keys = binding.keyboardView.binding
        tap(keys.key2)
        tap(keys.key3)
        tap(keys.keyDelete)
        // Delete removes さ, leaving か; the small-letter key then turns か into が.
        assertEquals("か", composing())
        tap(keys.keySmallLetter)
        assertEquals("が", composing())
        waitFor { service.suggestionAdapter!!.suggestions.isNotEmpty() }
        // Space with a reading in progress puts the first candidate into the composing text; Enter
        // then commits it.
        tap(keys.keySpace)
        val first = service.suggestionAdapter!!.suggestions[0].string
        assertEquals(first, composing())
        tap(keys.keyEnter)
        assertEquals(first, editText.text.toString())
        // Space with nothing composing inserts the ideographic space U+3000, and delete removes
        // just that character.
        tap(keys.keySpace)
        assertEquals("$first\u3000", editText.text.toString())
        tap(keys.keyDelete)
        assertEquals(first, editText.text.toString())

        // The mode switch brings the alphabet layout: key 2 reads abc and its left flick gives b.
        tap(keys.keySwitchKeyMode)
        assertEquals("abc", keys.key2.text.toString())
        flick(keys.key2, dx = -100f, dy = 0f)
        assertEquals("b", composing())
    }

    @Test
    fun inToggleInputARepeatedTapCyclesItsKeysKana() {
        // apply() changes the in-memory preferences at once, so the next taps already use toggle
        // input.
        app.di.AppPreferences.preferences.edit().putString("sumire_input_method_preference", "toggle").apply()
        val keys = binding.keyboardView.binding
        // Repeated taps on one key cycle its kana: three give く, and six wrap from こ back to か.
        repeat(3) { tap(keys.key2) }
        assertEquals("く", composing())
        repeat(3) { tap(keys.key2) }
        tap(keys.key1)
        assertEquals("かあ", composing())
        // the や key's brackets stay on its flicks
        repeat(2) { tap(keys.key8) }
        assertEquals("かあゆ", composing())
        repeat(2) { tap(keys.key8) }
        // On the や key two taps give ゆ and four wrap back to や, so its tap cycle is や, ゆ, よ.
        assertEquals("かあや", composing())
    }

    @Test
    fun aSpecialKeyShowsWhereThePlacementEditorSavedIt() {
        // the space key moved to the bottom left and widened by a cell
        runBlocking { service.specialKeyOverrideRepository.replacePlacementOverrides(listOf(KeyLayoutEntity("flick", "HIRAGANA", "space_convert_key", 6, 0, 2, 4, 0))) }
        val keys = binding.keyboardView.binding
        // The small-letter key going GONE shows that the override has been applied.
        waitFor { keys.keySmallLetter.visibility == View.GONE }
        layoutStrip()
        // Space now starts at the return key's column and on the enter key's row.
        assertEquals(listOf(keys.keyReturn.left, keys.keyEnter.top), listOf(keys.keySpace.left, keys.keySpace.top))
        // Its width is about the distance from the return key to key 11, within 10 px.
        assertEquals((keys.key11.left - keys.keyReturn.left).toFloat(), keys.keySpace.width.toFloat(), 10f)
        // the mode switch that stood there takes the cell the space key left
        assertEquals(listOf(keys.keyDelete.left, keys.key7.top), listOf(keys.keySwitchKeyMode.left, keys.keySwitchKeyMode.top))
        // the four rows share the keyboard's height, and a tap in the placed key's cell is a space
        val keyboard = binding.keyboardView
        assertTrue(keys.keySpace.bottom <= keyboard.height)
        val time = SystemClock.uptimeMillis()
        // A tap at 10 % of the width and 90 % of the height lands in the bottom-left cell; a 1080
        // px wide keyboard is tapped at x = 108.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time, it, keyboard.width * 0.1f, keyboard.height * 0.9f, 0)) }
        idle()
        assertEquals("\u3000", editText.text.toString())
    }

    private fun composing(): String {
        val text = editText.text
        val start = BaseInputConnection.getComposingSpanStart(text)
        // Without a composing span the start is negative, and an empty string is returned.
        return if (start < 0) "" else text.substring(start, BaseInputConnection.getComposingSpanEnd(text))
    }

    private fun layoutStrip() {
        val root = binding.root
        // Exact 1080 px width and unspecified height, so the root takes its natural height and its
        // children get bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }
}
