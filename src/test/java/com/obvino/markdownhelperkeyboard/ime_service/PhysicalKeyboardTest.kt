/*
 * Sends hardware key events to IMEService.onKeyDown and checks whether the service consumes each
 * one and what reaches the EditText. start() waits for the four default shortcuts that the service
 * seeds. Shortcuts added or changed through the repository helpers reach the service in the
 * background, so tests wait on the size of physicalShortcuts before pressing keys. key() idles the
 * main looper after each press so that its effect is visible in the editor.
 */
package com.obvino.markdownhelperkeyboard.ime_service

import android.os.SystemClock
import android.view.KeyEvent
import android.view.inputmethod.BaseInputConnection
import android.widget.EditText
import androidx.core.content.edit
import app.clipboard3.addShortcut
import app.clipboard3.updateShortcut
import app.di.AppPreferences
import app.shortcut.PhysicalKeyboardShortcutItem
import app.shortcut.PhysicalShortcutAction
import app.shortcut.PhysicalShortcutContext
import com.obvino.core.domain.state.InputMode
import databinding.MainLayoutBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Hardware keys through IMEService: the user's shortcuts, and the cursor move target pairs. */
@RunWith(RobolectricTestRunner::class)
class PhysicalKeyboardTest {
    private lateinit var service: IMEService
    private lateinit var editText: EditText
    private lateinit var binding: MainLayoutBinding

    @Before
    fun start() {
        editText = focusedEditText()
        service = startKeyboard(editText)
        binding = service.mainLayoutBinding!!
        // the default shortcuts are seeded when the keyboard starts
        waitFor { service.physicalShortcuts.size == 4 }
    }

    @Test
    fun aHardwareKeyCombinationRunsItsShortcut() {
        // One tap on key 2 starts a reading of か.
        tap(binding.keyboardView.binding.key2)
        // F7 turns the reading into カ and commits it, leaving no composing text.
        assertTrue(key(KeyEvent.KEYCODE_F7))
        assertEquals("カ", editText.text.toString())
        assertEquals("", composing())

        // Ctrl+Space switches the 12-key keyboard to English mode.
        assertTrue(key(KeyEvent.KEYCODE_SPACE, KeyEvent.META_CTRL_ON))
        assertEquals(InputMode.ModeEnglish, binding.keyboardView.currentInputMode.value)

        // a shortcut the user adds reaches the keyboard: Ctrl+K drops the reading
        val repository = service.physicalShortcutRepository
        // A COMPOSING-context shortcut that makes Ctrl+K run CANCEL.
        runBlocking { addShortcut(repository, PhysicalKeyboardShortcutItem(context = PhysicalShortcutContext.COMPOSING.code, keyCode = KeyEvent.KEYCODE_K, ctrl = true, meta = false, actionId = PhysicalShortcutAction.CANCEL.code)) }
        // Five shortcuts: the four defaults plus the new one.
        waitFor { service.physicalShortcuts.size == 5 }
        tap(binding.keyboardView.binding.key2)
        // In English mode, key 2 types a into the reading.
        assertEquals("a", composing())
        assertTrue(key(KeyEvent.KEYCODE_K, KeyEvent.META_CTRL_ON))
        // Cancelling drops the reading a and keeps the committed カ.
        assertEquals("カ", editText.text.toString())
    }

    @Test
    fun aShortcutRunsOnlyInItsContextWithItsModifiersWhileEnabled() {
        // F7 is for a reading: with none it goes on to the editor
        assertFalse(key(KeyEvent.KEYCODE_F7))
        // Space without Ctrl is no shortcut
        assertFalse(key(KeyEvent.KEYCODE_SPACE))
        // Plain Space must leave the input mode as it was.
        assertEquals(InputMode.ModeJapanese, binding.keyboardView.currentInputMode.value)
        tap(binding.keyboardView.binding.key2)
        // first throws if no F7 shortcut was seeded.
        val f7 = service.physicalShortcuts.first { it.keyCode == KeyEvent.KEYCODE_F7 }
        runBlocking { updateShortcut(service.physicalShortcutRepository, f7.copy(enabled = false)) }
        // A disabled shortcut drops out of the list, leaving three.
        waitFor { service.physicalShortcuts.size == 3 }
        assertFalse(key(KeyEvent.KEYCODE_F7))
        // F7 now passes on to the editor, and the reading stays か.
        assertEquals("か", composing())
    }

    @Test
    fun hardwareLettersTypeTheReadingByTheRomajiMapAndEnterAndDeleteActOnIt() {
        // Letters are converted by the romaji map, so the test waits for it to load.
        waitFor { service.romajiMap.isNotEmpty() }
        // s and o make そ, r and a make ら, and DEL removes ら; the service consumes every press.
        listOf(KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_DEL).forEach { assertTrue(key(it)) }
        assertEquals("そ", composing())
        // Enter commits the reading as it stands.
        assertTrue(key(KeyEvent.KEYCODE_ENTER))
        assertEquals("そ", editText.text.toString())
        // with no reading, or with Ctrl, the keys go on to the editor
        assertFalse(key(KeyEvent.KEYCODE_DEL))
        assertFalse(key(KeyEvent.KEYCODE_A, KeyEvent.META_CTRL_ON))
    }

    @Test
    fun aCursorMoveTargetPairIsCommittedWithTheCursorBetweenItsCharacters() {
        // Marks 「」 as a target pair, saved with the same serializer the settings use.
        AppPreferences.preferences.edit { putString(AppPreferences.targetsPair.first, AppPreferences.targetsSerializer.encode(listOf("「」"))) }
        service.commitSymbol("「」")
        assertEquals("「」", editText.text.toString())
        // The cursor sits at 1, between 「 and 」.
        assertEquals(1, editText.selectionStart)
        // a pair that is not among the targets leaves the cursor after it
        service.commitSymbol("()")
        assertEquals("「()」", editText.text.toString())
        // () was inserted at the cursor, and since it is not a target the cursor ends after it, at
        // 3.
        assertEquals(3, editText.selectionStart)
    }

    private fun key(code: Int, meta: Int = 0): Boolean {
        val time = SystemClock.uptimeMillis()
        // meta carries modifier flags such as Ctrl; the return value tells whether the service
        // consumed the key.
        return service.onKeyDown(code, KeyEvent(time, time, KeyEvent.ACTION_DOWN, code, 0, meta)).also { idle() }
    }

    /**
     * Returns "" when no composing span exists.
     */
    private fun composing(): String {
        val text = editText.text
        val start = BaseInputConnection.getComposingSpanStart(text)
        return if (start < 0) "" else text.substring(start, BaseInputConnection.getComposingSpanEnd(text))
    }
}
