/*
 * A fixed table of keys offered for physical keyboard shortcuts: letters, digits, F1–F12 and six
 * named keys, each pairing a KeyEvent code with its display name.
 */
package keymap

import android.content.Context
import android.view.KeyEvent

/** A key that a physical keyboard shortcut can use: its KeyEvent code and its name on the keyboard. */
class KeyCodeInfo(val code: Int, private val name: String) {
    /**
     * The label is the name given at construction, for example "F5" or "Backspace".
     */
    fun label(context: Context): String = name

    companion object {
        /**
         * Codes are offsets from consecutive KeyEvent ranges: 'C' is KEYCODE_A + 2, and F3 is
         * KEYCODE_F1 + 2. The table has 26 + 10 + 12 + 6 = 54 keys.
         */
        val all: List<KeyCodeInfo> =
            ('A'..'Z').map { KeyCodeInfo(KeyEvent.KEYCODE_A + (it - 'A'), it.toString()) } +
                ('0'..'9').map { KeyCodeInfo(KeyEvent.KEYCODE_0 + (it - '0'), it.toString()) } +
                (1..12).map { KeyCodeInfo(KeyEvent.KEYCODE_F1 + it - 1, "F$it") } +
                listOf(
                    KeyCodeInfo(KeyEvent.KEYCODE_SPACE, "Space"), KeyCodeInfo(KeyEvent.KEYCODE_ENTER, "Enter"),
                    KeyCodeInfo(KeyEvent.KEYCODE_ESCAPE, "Esc"), KeyCodeInfo(KeyEvent.KEYCODE_TAB, "Tab"),
                    KeyCodeInfo(KeyEvent.KEYCODE_DEL, "Backspace"), KeyCodeInfo(KeyEvent.KEYCODE_GRAVE, "`"),
                )
    }
}
