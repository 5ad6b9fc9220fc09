/*
 * Exercises IMEService's longer-running jobs: the floating keyboard and its touch effects, layout
 * editing from the toolbar and stored keyboard settings. It also covers clipboard capture, the
 * Gemma template path, queued input, the template list and n-gram rules. start() builds the
 * service with Robolectric and goes through the input-method lifecycle by hand, binding the
 * created input view to a focused EditText. A second start() in one test builds a fresh service
 * over the same preferences. Preferences and database rows are written directly through
 * AppPreferences, the service's repositories or a Room builder on the database name
 * learn_database. Asynchronous results are awaited with waitFor.
 */
package com.obvino.markdownhelperkeyboard.ime_service

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.net.Uri
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.ListView
import androidx.room.Room
import app.clipboard3.RuleRepository
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput
import com.obvino.markdownhelperkeyboard.database.AppDatabase
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import java.time.Duration
import android.widget.TextView
import androidx.core.content.edit
import app.cards.ManagementItem
import app.di.AppPreferences
import app.inputtype.KeyboardType as InputKeyboardType
import app.keyboard.layout.DragEdge
import app.keyboard.layout.FloatingLayout
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ItemType
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import database.CandidateItem2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The keyboard's floating keyboard, layout editing, clipboard capture and Gemma, through IMEService bound to an EditText. */
@RunWith(RobolectricTestRunner::class)
class IMEServiceJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = AppPreferences.init(app).preferences
    private lateinit var service: IMEService
    private lateinit var editText: EditText
    private lateinit var input: View
    private val info = EditorInfo()

    /** EGL14's "none" handles come from its native class init, which Robolectric does not run. */
    @Before
    fun eglNoneHandles() {
        // Each handle is created by reflection through its constructor taking one long, here 0, so
        // the EGL_NO_* fields hold objects before every test.
        fun <T> none(type: Class<T>) = ReflectionHelpers.callConstructor(type, ClassParameter.from(Long::class.javaPrimitiveType, 0L))
        EGL14.EGL_NO_DISPLAY = none(EGLDisplay::class.java)
        EGL14.EGL_NO_CONTEXT = none(EGLContext::class.java)
        EGL14.EGL_NO_SURFACE = none(EGLSurface::class.java)
    }

    private fun start() {
        editText = focusedEditText()
        // input is lateinit and layout() measures it, so the input view must be created and
        // assigned before layout() runs at the end.
        service = Robolectric.buildService(IMEService::class.java).create().get()
        input = service.onCreateInputView()
        service.setInputView(input)
        (service.onCreateInputMethodInterface() as InputMethod).startInput(editText.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        layout()
    }

    @Test
    fun eachTouchEffectShowsOnTheFloatingKeyboardTakesItsTouchesAndStopsWhenTheKeyboardHides() {
        start()
        service.setFloatingKeyboard(true)
        val b = service.floatingKeyboardBinding!!
        // Each style string comes with its view and a lambda reading what that view records as
        // pressed pointers, so one loop checks all five effects.
        val effects = listOf(
            Triple("liquid_ink", b.floatingSuminagashiInkView) { b.floatingSuminagashiInkView.pointerTracker.activePointers.keys },
            Triple("liquid_ripple", b.floatingLiquidRippleEffectView) { b.floatingLiquidRippleEffectView.state.buffer.down },
            Triple("spray_paint", b.floatingSprayPaintEffectView) { b.floatingSprayPaintEffectView.state.buffer.down },
            Triple("luminous_blob", b.floatingLuminousBlobEffectView) { b.floatingLuminousBlobEffectView.state.buffer.down },
            Triple("cinematic_wave", b.floatingCinematicWaveEffectView) { b.floatingCinematicWaveEffectView.state.buffer.down },
        )
        for ((style, view, down) in effects) {
            // commit = true stores the style before onStartInputView is called for it.
            prefs.edit(commit = true) { putString("keyboard_touch_effect_preference", style) }
            service.onStartInputView(info, false)
            layout()
            // The style string is the assertion message, so a failure names the effect.
            assertEquals(style, View.VISIBLE, view.visibility)
            // the effect takes the card's size: the card stays at the bottom
            assertEquals(style, (b.root.height - b.floatingContent.height).toFloat(), b.floatingContent.translationY, 1f)
            assertTrue(style, b.floatingContent.translationY > 0)
            touch(b.root, MotionEvent.ACTION_DOWN, 60f, 120f)
            // The down event has one pointer with id 0, so each effect should then hold exactly
            // {0}.
            assertEquals(style, setOf(0), down())
            touch(b.root, MotionEvent.ACTION_UP, 60f, 120f)
            // After the keyboard hides, the effect view is GONE; the next loop pass brings it back
            // with another style.
            service.onFinishInputView(true)
            assertEquals(style, View.GONE, view.visibility)
        }
    }

    @Test
    fun theFloatingKeyboardMovesByItsBarAndStaysWhereItIsLetGo() {
        start()
        service.applyFloatingLayout(FloatingLayout(220, 50), save = true)
        service.setFloatingKeyboard(true)
        layout()
        var b = service.floatingKeyboardBinding!!
        assertTrue(service.mainLayoutBinding!!.root.parent === b.contentView)
        // Starting position is centred across and flush with the bottom; for example a root 1080
        // px wide and a card 900 px wide give x = 90.
        val x = (b.root.width - b.floatingContent.width) / 2f
        val y = (b.root.height - b.floatingContent.height).toFloat()
        assertEquals(x, b.floatingContent.translationX, 1f)
        assertEquals(y, b.floatingContent.translationY, 1f)
        // Dragging the bar moves the card by the same offset; the card carries the translation,
        // not the root.
        drag(b.controls, -100f, -300f)

        // A new service instance, yet the floating keyboard is up at the dragged spot, so both the
        // mode and the offset outlive the service.
        start()
        b = service.floatingKeyboardBinding!!
        assertEquals(x - 100f, b.floatingContent.translationX, 1f)
        assertEquals(y - 300f, b.floatingContent.translationY, 1f)
        service.setFloatingKeyboard(false)
        // Turning floating off puts the main layout back under the regular input view.
        assertTrue(service.mainLayoutBinding!!.root.parent === input)
    }

    /** The toolbar's buttons, once the stored ones show. */
    private fun toolbarButtons(count: Int): ViewGroup {
        // The first child of the toolbar is the row of buttons; the count is awaited because they
        // appear after the stored list is read.
        val row = service.shortcutToolbar!!.getChildAt(0) as ViewGroup
        waitFor { row.childCount == count }
        return row
    }

    @Test
    fun theKeyboardShowsTheOrderCandidateAreaLetterSizeAndToolbarThatTheSettingsKeep() {
        // QWERTY comes first in the saved list, so the keyboard starts in QWERTY rather than the
        // twelve-key layout.
        AppPreferences.saveKeyboardLayouts(listOf(InputKeyboardType.QWERTY, InputKeyboardType.TENKEY).map(AppPreferences::keyboardSelection))
        // Two heights: 40 dp before anything is typed (the reset-mode preference) and 80 dp once
        // candidates show; at density 2 these are 80 px and 160 px.
        AppPreferences.saveCandidateHeight(80, "1", false)
        AppPreferences.preferences.edit().putInt(AppPreferences.resetModeCandidateHeightPreference.first, 40).apply()
        AppPreferences.setCandidateTextSize(20f)
        AppPreferences.shortcutToolbarSize = 48
        start()
        runBlocking { service.shortcutRepository.saveShortcuts(listOf(ManagementItem.EMOJI, ManagementItem.PASTE)) }
        // A plain-text clip for the PASTE button to insert.
        service.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("note", "貼る文"))
        service.onStartInputView(info, false)
        val density = app.resources.displayMetrics.density
        assertEquals(View.VISIBLE, service.mainLayoutBinding!!.qwertyView.visibility)
        assertEquals((40 * density).toInt(), service.mainLayoutBinding!!.candidatesRow.layoutParams.height)
        val buttons = toolbarButtons(2)
        // Buttons follow the saved order, EMOJI then PASTE, checked by content description.
        assertEquals(listOf(ManagementItem.EMOJI.description, ManagementItem.PASTE.description), (0 until 2).map { buttons.getChildAt(it).contentDescription })
        assertEquals((48 * density).toInt(), service.shortcutToolbar!!.layoutParams.height)
        // Index 1 is PASTE; it writes the clip text into the empty editor.
        buttons.getChildAt(1).performClick()
        assertEquals("貼る文", editText.text.toString())

        service.typeText("か", romaji = false)
        waitFor { service.suggestionAdapter!!.suggestions.isNotEmpty() }
        assertEquals((80 * density).toInt(), service.mainLayoutBinding!!.candidatesRow.layoutParams.height)
        layout()
        // Text size is in sp, so the expected pixel size is 20 × scaledDensity; the 0.5 px
        // tolerance allows for rounding.
        assertEquals(20 * app.resources.displayMetrics.scaledDensity, (service.mainLayoutBinding!!.suggestionRecyclerView.getChildAt(0) as TextView).textSize, 0.5f)
    }

    @Test
    fun theToolbarStartsLayoutEditingWhereTheKeyboardIsResizedAndKeepsItsSizeAndSwitchesToTheFloatingKeyboard() {
        start()
        runBlocking { service.shortcutRepository.saveShortcuts(listOf(ManagementItem.LAYOUT_EDIT, ManagementItem.FLOATING_KEYBOARD)) }
        service.onStartInputView(info, false)
        val density = app.resources.displayMetrics.density
        val buttons = toolbarButtons(2)
        // Index 0 is LAYOUT_EDIT; the editor it opens is read from keyboardViewHolder.
        buttons.getChildAt(0).performClick()
        val editor = service.keyboardViewHolder.value!!
        layout()
        // The child at index DragEdge.TOP.ordinal is dragged up by 50 dp, after which 270 dp is
        // expected as the stored portrait height.
        drag(editor.getChildAt(DragEdge.TOP.ordinal), 0f, -50f * density)
        assertEquals(270, AppPreferences.keyboardHeightPortrait)
        val keys = service.mainLayoutBinding!!.keyboardView
        // In pixels, (270 × density).toInt(): 540 at density 2.
        assertEquals((270 * density).toInt(), keys.layoutParams.height)

        ((editor.getChildAt(editor.childCount - 1) as ViewGroup).getChildAt(2)).performClick()
        assertNull(service.layoutEditState.value)
        assertNull(editor.parent)
        // Zeroed by hand, so the next assertion shows onStartInputView applying the stored 270 dp
        // again.
        keys.layoutParams.height = 0
        service.onStartInputView(info, false)
        assertEquals((270 * density).toInt(), keys.layoutParams.height)

        // Index 1 is FLOATING_KEYBOARD and toggles: the first click moves the root into the
        // floating window, the second moves it back under input.
        buttons.getChildAt(1).performClick()
        assertTrue(service.mainLayoutBinding!!.root.parent === service.floatingKeyboardBinding!!.contentView)
        buttons.getChildAt(1).performClick()
        assertTrue(service.mainLayoutBinding!!.root.parent === input)
    }

    @Test
    fun textsAndImagesCopiedWhileTheKeyboardRunsAreSavedInTheHistory() {
        start()
        val clipboard = service.getSystemService(ClipboardManager::class.java)
        clipboard.setPrimaryClip(ClipData.newPlainText("note", "コピーした文"))
        // Capture follows the clip change; the history is polled until the text item is stored.
        waitFor { runBlocking { service.settingsHelper.getAllItems() }.size == 1 }

        // A 4×4 ARGB bitmap compressed to PNG supplies real image bytes for the content URI.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val uri = Uri.parse("content://test.images/1")
        // The shadow content resolver serves these bytes for the URI, so the image clip can be
        // read.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        clipboard.setPrimaryClip(ClipData("picture", arrayOf("image/png"), ClipData.Item(uri)))
        waitFor { runBlocking { service.settingsHelper.getAllItems() }.size == 2 }

        // Sorted by id, the expected order is the text item, then the image item.
        val items = runBlocking { service.settingsHelper.getAllItems() }.sortedBy { it.id }
        assertEquals(listOf(ItemType.TEXT, ItemType.IMAGE), items.map { it.itemType })
        assertEquals("コピーした文", items[0].preview)
        // A non-zero length shows the image bytes were written to the stored file.
        assertTrue(File(items[1].contentPath).length() > 0)
    }

    @Test
    fun aTextSentThroughAGemmaTemplateComesBackIntoTheEditor() {
        // Before start(), Gemma is switched on, arm64-v8a is reported as a supported ABI and a
        // file exists at gemma/model.litertlm.
        prefs.edit(commit = true) { putBoolean("gemma_enabled_preference", true) }
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
        File(app.filesDir, "gemma/model.litertlm").apply { parentFile!!.mkdirs() }.writeText("英訳:=\n傘=umbrella\n")
        start()
        runBlocking {
            // The template title 英訳 is what appears in the strip; the user word 傘 gives a
            // candidate for かさ.
            service.gemmaPromptTemplateRepository.insert(CandidateItem2(title = "英訳", prompt = "英訳:"))
            service.userWordRepository.insertWord(UserWord(word = "傘", reading = "かさ", posIndex = 0, posScore = 100))
        }
        waitFor { service.gemmaState.isReady }
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        // Down/up pairs on keys 2 and 3 give the reading かさ.
        touch(keys.key2, MotionEvent.ACTION_DOWN, 40f, 40f); touch(keys.key2, MotionEvent.ACTION_UP, 40f, 40f)
        touch(keys.key3, MotionEvent.ACTION_DOWN, 40f, 40f); touch(keys.key3, MotionEvent.ACTION_UP, 40f, 40f)
        waitFor { service.suggestionAdapter!!.suggestions.map { it.string }.take(2) == listOf("傘", "英訳") }

        layout()
        val strip = service.mainLayoutBinding!!.suggestionRecyclerView
        (0 until strip.childCount).map { strip.getChildAt(it) as TextView }.first { it.text.toString() == "英訳" }.performClick()
        waitFor { editText.text.toString() == "umbrella" }
    }

    @Test
    fun queuedTextIsTypedIntoTheReadingOneCharacterATick() {
        start()
        service.queueInput("かさ")
        idle()
        // idle() alone yields only the first character; the second needs one more tick.
        assertEquals("か", service.inputState.value)
        // Each 64 ms advance of the main looper clock adds one character here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(64))
        assertEquals("かさ", service.inputState.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(64))
        // A further tick finds the queue empty: the job stops and the reading is in the editor.
        assertFalse(service.isRunning.get())
        assertEquals("かさ", editText.text.toString())
    }

    @Test
    fun theTemplateListCommitsTheTappedTemplateAndUnlocksTheKeys() {
        start()
        // Written through a separate Room instance on the same database name and closed before the
        // list is shown.
        Room.databaseBuilder(app, AppDatabase::class.java, "learn_database").build().apply {
            runBlocking { userTemplateDao().insert(UserTemplate(word = "よろしくお願いします", reading = "よろ", posIndex = 0, posScore = 0)) }
            close()
        }
        service.showTemplateList()
        // The keys are locked while the list popup is open; waitFor lets the popup appear.
        waitFor { service.isKeyboardLocked() }
        val list = service.listPopup!!.contentView as ListView
        assertEquals("よろしくお願いします", list.adapter.getItem(0))
        // Position 0 is the only template, so clicking it commits that text and must unlock the
        // keys.
        list.performItemClick(null, 0, 0)
        assertEquals("よろしくお願いします", editText.text.toString())
        assertFalse(service.isKeyboardLocked())
    }

    @Test
    fun anNgramRuleMovesACandidateUpAfterTheWordBeforeIt() {
        Room.databaseBuilder(app, AppDatabase::class.java, "learn_database").build().apply {
            // Stored before start(), linking the node アメ to a following node カサ.
            runBlocking { RuleRepository(ngramRuleDao()).insertTwoNodeRule(NodeFeatureInput("アメ", null, null), NodeFeatureInput("カサ", null, null), -10000) }
            close()
        }
        start()
        runBlocking { service.userWordRepository.insertWord(UserWord(word = "傘", reading = "かさ", posIndex = 0, posScore = 100)) }
        val keys = service.mainLayoutBinding!!.keyboardView.binding
        drag(keys.key1, 0f, 0f)
        drag(keys.key2, 0f, 0f)
        drag(keys.key3, 0f, 0f)
        // Keys 1, 2 and 3 give あかさ; the wait ensures its candidates arrived before deleting.
        waitFor { service.suggestionAdapter!!.suggestions.map { it.string }.take(2) == listOf("あかさ", "アカサ") }
        drag(keys.keyDelete, 0f, 0f)
        drag(keys.keyDelete, 0f, 0f)
        // Two deletes leave あ, and a rightward flick on key 7 adds a kana so that アメ is offered.
        drag(keys.key7, 100f, 0f)
        waitFor { service.suggestionAdapter!!.suggestions.any { it.string == "アメ" } }
        // Committing アメ makes it the word before the next reading.
        service.applyCandidate(service.suggestionAdapter!!.suggestions.first { it.string == "アメ" })
        drag(keys.key2, 0f, 0f)
        drag(keys.key3, 0f, 0f)
        // the rule's word comes before the user's own word too
        waitFor { service.suggestionAdapter!!.suggestions.map { it.string }.take(2) == listOf("カサ", "傘") }
    }

    private fun layout() {
        // Exact 1080 × 1500 px, so children get positions and sizes before touches and layout
        // assertions.
        input.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY))
        input.layout(0, 0, input.measuredWidth, input.measuredHeight)
        idle()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Down time and event time are equal, which suits one-off events sent straight to the
        // view.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        idle()
    }

    /**
     * Down at (10, 10), then move and up at the offset point; dx = dy = 0 makes a plain tap, a 100
     * px dx a horizontal flick.
     */
    private fun drag(view: View, dx: Float, dy: Float) {
        touch(view, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(view, MotionEvent.ACTION_MOVE, 10f + dx, 10f + dy)
        touch(view, MotionEvent.ACTION_UP, 10f + dx, 10f + dy)
    }
}
