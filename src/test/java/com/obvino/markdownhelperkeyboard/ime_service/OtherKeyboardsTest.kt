/*
 * Drives the QWERTY, symbol, clipboard and user-made keyboards of an IMEService bound to a focused
 * EditText, using synthetic touch events. start() builds a fresh service before every test. Data
 * the keyboards read from a database (romaji maps, clipboard items, custom layouts) is inserted
 * through the service's repositories and then awaited with waitFor, because it arrives in the
 * background. layout() measures the views again before any touch that needs key positions.
 * composing() reads the composing span, which tells a reading still being typed apart from
 * committed text. The private tap and flick take precedence over the shared helpers of the same
 * name and press at (10, 10) instead.
 */
package com.obvino.markdownhelperkeyboard.ime_service

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.BaseInputConnection
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.clipboard3.SaveClipboardItemJob
import app.emoticon.EmoticonCategory
import com.google.android.material.tabs.TabLayout
import com.obvino.core.data.clipboard.ClipboardItem
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyWithFlicks
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import databinding.MainLayoutBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The QWERTY, symbol and user-made keyboards, shown by IMEService bound to an EditText. */
@RunWith(RobolectricTestRunner::class)
class OtherKeyboardsTest {
    private lateinit var service: IMEService
    private lateinit var editText: EditText
    private lateinit var binding: MainLayoutBinding

    /**
     * Runs before each test; idle() lets the work posted while the input view starts finish first.
     */
    @Before
    fun start() {
        editText = focusedEditText()
        service = startKeyboard(editText)
        binding = service.mainLayoutBinding!!
        idle()
    }

    @Test
    fun qwertyLettersAndAGlideAreRomajiTurnedIntoKanaByTheActiveMap() {
        // The active map has only the entries ka, ni and nn, so every conversion below depends on
        // those three alone.
        runBlocking {
            service.romajiMapRepository.insertRomajiMap(
                RomajiMapEntity(name = "map", mapData = mapOf("ka" to ("か" to 2), "ni" to ("に" to 2), "nn" to ("ん" to 2)), isActive = true)
            )
        }
        // Taps made before the service has loaded this map would not be converted by it.
        waitFor { service.romajiMap.isNotEmpty() }
        // A flick on the input-mode key goes to the next keyboard.
        flick(binding.keyboardView.binding.keySwitchKeyMode, 0f, -100f)
        assertEquals(View.VISIBLE, binding.qwertyView.visibility)
        assertEquals(View.GONE, binding.keyboardView.visibility)
        // QWERTY has just become visible, so it must be laid out before taps can land on its keys.
        layout()
        val keys = binding.qwertyView.binding
        listOf(keys.keyK, keys.keyA, keys.keyN).forEach { tap(it) }
        // ka becomes か, while n stays as typed because it begins both ni and nn.
        assertEquals("かn", composing())
        tap(keys.keyI)
        // The waiting n and the new i make ni, so the trailing n turns into に.
        assertEquals("かに", composing())
        // A glide from K to A types ka just as two taps would, adding another か.
        glide(keys.keyK, keys.keyA)
        assertEquals("かにか", composing())
        // After the romaji/English switch, k reaches the editor as typed, after the kana.
        tap(keys.switchRomajiEnglish)
        tap(keys.keyK)
        assertEquals("かにかk", editText.text.toString())
    }

    @Test
    fun theSymbolKeyTypesASymbolAnEmojiAndAKaomojiAndKeepsThemInItsHistory() {
        tap(binding.keyboardView.binding.sideKeySymbolModeContainer)
        val symbols = binding.symbolKeyboardView
        assertEquals(View.VISIBLE, symbols.visibility)
        val modes = symbols.findViewById<TabLayout>(R.id.mode_tab_layout)
        // The first page holds emoji; its first item, 😀, begins the text asserted below.
        clickFirstItem()
        // Tab 1's first item and, later, tab 2's first item supply the (^^) and 、 that follow the
        // emoji in the asserted text.
        modes.getTabAt(1)!!.select()
        clickFirstItem()
        // A kaomoji with spaces in it stays one entry.
        symbols.findViewById<TabLayout>(R.id.category_tab_layout).getTabAt(EmoticonCategory.GREETING.ordinal + 1)!!.select()
        waitFor { "m(_ _)m" in symbols.symbolAdapter.symbols }
        modes.getTabAt(2)!!.select()
        clickFirstItem()
        assertEquals("😀(^^)、", editText.text.toString())
        // The emoji page opens on its history now.
        modes.getTabAt(0)!!.select()
        // The history loads in the background; the emoji just typed must come first in it.
        waitFor { symbols.symbolAdapter.symbols.firstOrNull() == "😀" }
        // Returning must show the 12-key keyboard again and hide the symbol keyboard.
        symbols.findViewById<View>(R.id.return_jp_keyboard_button).performClick()
        assertEquals(View.VISIBLE, binding.keyboardView.visibility)
        assertEquals(View.GONE, symbols.visibility)
    }

    @Test
    fun aClipboardItemIsPastedAndPinned() {
        // Saves the item with the same job the app uses; the returned id, which must be non-null,
        // is used later to check the pin flag.
        val id = runBlocking { SaveClipboardItemJob(ClipboardItem.Text(0, "コピー"), service.settingsHelper, false)()!! }
        tap(binding.keyboardView.binding.sideKeySymbolModeContainer)
        // Tab 3 of the mode tabs opens the clipboard page.
        binding.symbolKeyboardView.findViewById<TabLayout>(R.id.mode_tab_layout).getTabAt(3)!!.select()
        val adapter = binding.symbolKeyboardView.clipboardAdapter
        // Two rows are expected: one section header and the saved item; itemViews() drops the
        // header view, so last() is the item.
        waitFor { adapter.rows.size == 2 }
        val item = itemViews().last()
        item.performClick()
        // The paste happens in the background, so the test waits for the text instead of checking
        // at once.
        waitFor { editText.text.toString() == "コピー" }
        item.performLongClick()
        // The long click opens a PopupMenu whose second item is the pin action, labelled ピン留め.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals("ピン留め", menu.menu.getItem(1).title.toString())
        // The listener is called through the Robolectric shadow, with the menu item as its
        // argument.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(1))
        // First the pin flag is stored under the saved id; then the list regroups with the pinned
        // section header on top.
        waitFor { runBlocking { service.settingsHelper.primary.getById(id)!!.isPinned } }
        waitFor { adapter.rows.first() == R.string.symbol_clipboard_section_pinned }
    }

    @Test
    fun aKeyOfAUserMadeKeyboardIsTappedAndFlicked() {
        runBlocking {
            // A 2 by 1 layout: a petal flick key that types あ on a tap and う on an upward flick,
            // and a normal key with the Delete action.
            service.customKeyboardRepository.dao.insertFullKeyboardLayout(
                FullKeyboardLayout(
                    CustomKeyboardLayout(name = "mine", columnCount = 2, rowCount = 1, stableId = "s1"),
                    listOf(
                        KeyWithFlicks(
                            KeyDefinition(ownerLayoutId = 0, label = "あ", row = 0, column = 0, keyType = KeyType.PETAL_FLICK, keyIdentifier = "a"),
                            flickMappings = listOf(
                                FlickMapping(0, 0, FlickDirection.TAP, "INPUT", "あ"),
                                FlickMapping(0, 0, FlickDirection.UP, "INPUT", "う"),
                            ),
                        ),
                        KeyWithFlicks(KeyDefinition(ownerLayoutId = 0, label = "⌫", row = 0, column = 1, keyType = KeyType.NORMAL, keyIdentifier = "d", action = "Delete")),
                    ),
                )
            )
        }
        // Waits until the service lists the stored layout.
        waitFor { service.customKeyboards.size == 1 }
        // The flick leads to QWERTY, and tapping keySwitchDefault there leads on to the user-made
        // keyboard.
        flick(binding.keyboardView.binding.keySwitchKeyMode, 0f, -100f)
        tap(binding.qwertyView.binding.keySwitchDefault)
        val keyboard = binding.customKeyboardView
        // The view receives its layout in the background after it is shown.
        waitFor { keyboard.layout != null }
        assertEquals(View.VISIBLE, keyboard.visibility)
        assertEquals("mine", binding.customKeyboardTabs.getTabAt(0)!!.text)
        layout()
        // Keys come in layout order, so the first is あ and the second is delete; the destructuring
        // throws if fewer than two keys exist.
        val (a, delete) = keyboard.keys.map { it.first }
        // A tap types あ, and an upward flick of 100 px on the same key types う, both into the
        // reading.
        touch(keyboard, a, 0f, 0f)
        touch(keyboard, a, 0f, -100f)
        assertEquals("あう", composing())
        // Delete removes the last character of the reading, leaving あ.
        touch(keyboard, delete, 0f, 0f)
        assertEquals("あ", composing())
    }

    /**
     * The symbol clicked last, so that clickFirstItem can wait for a page whose first symbol is a
     * different one.
     */
    private var clicked: String? = null

    /** Clicks the first symbol once the page that a tab selects shows (its list comes after the tab). */
    private fun clickFirstItem() {
        val adapter = binding.symbolKeyboardView.symbolAdapter
        // Right after a tab is selected, the grid can still show the old page; the changed first
        // symbol shows that the new page has arrived.
        waitFor { itemViews().isNotEmpty() && adapter.symbols.firstOrNull() != clicked }
        clicked = adapter.symbols.first()
        itemViews().first().performClick()
        idle()
    }

    private fun itemViews(): List<View> {
        layout()
        val grid = binding.symbolKeyboardView.findViewById<RecyclerView>(R.id.symbol_candidate_recycler_view)
        // layout() runs first so the RecyclerView has created children; rows holding
        // clipboard_header_text are section headers and are dropped.
        return (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.findViewById<View>(R.id.clipboard_header_text) == null }
    }

    private fun composing(): String {
        val text = editText.text
        val start = BaseInputConnection.getComposingSpanStart(text)
        // getComposingSpanStart gives -1 when nothing is composing, so that case yields "" instead
        // of a bad substring.
        return if (start < 0) "" else text.substring(start, BaseInputConnection.getComposingSpanEnd(text))
    }

    /**
     * Measures at 1080 px wide with free height and lays out, so child views have the positions
     * that touches and touch() read.
     */
    private fun layout() {
        val root = binding.root
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        idle()
    }

    /**
     * Presses at (10, 10) through the flick below rather than the shared helper.
     */
    private fun tap(view: View) = flick(view, 0f, 0f)

    private fun flick(view: View, dx: Float, dy: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f + dx, 10f + dy, 0))
        idle()
    }

    /** A touch on [key] of the user-made keyboard, moved by (dx, dy) before it lifts. */
    private fun touch(keyboard: ViewGroup, key: View, dx: Float, dy: Float) {
        // The events go to the keyboard group, not the key, so the key's centre is computed from
        // its edges, which are in its parent's coordinates.
        val x = (key.left + key.right) / 2f
        val y = (key.top + key.bottom) / 2f
        val time = SystemClock.uptimeMillis()
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        keyboard.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        idle()
    }

    /** A finger that goes down on [from] and slides in a straight line to [to]. */
    private fun glide(from: View, to: View) {
        // The offset between the keys' top-left corners; for two keys of the same size it equals
        // the offset between their centres.
        val dx = (to.left - from.left).toFloat()
        val dy = (to.top - from.top).toFloat()
        val time = SystemClock.uptimeMillis()
        // Coordinates stay relative to from, which receives every event as the view the finger
        // went down on.
        val x = from.width / 2f
        val y = from.height / 2f
        from.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // Four MOVE events 30 ms apart, each a quarter of the way further, then UP at 150 ms over
        // the target.
        for (step in 1..4) {
            from.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 30L, MotionEvent.ACTION_MOVE, x + dx * step / 4, y + dy * step / 4, 0))
        }
        from.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0))
        idle()
    }
}
