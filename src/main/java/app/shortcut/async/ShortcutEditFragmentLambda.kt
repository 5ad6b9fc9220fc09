/*
 * Wraps an edit fragment as a no-argument function whose result depends on kind.
 */
package app.shortcut.async

import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutEditFragment

private class ShortcutEditFragmentLambda(
    private val kind: Int,
    private val fragment: PhysicalKeyboardShortcutEditFragment
) : Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Kind 0 reapplies the current key modifier with the loaded shortcut's action id,
                // or null before loading, then returns Unit; any other kind returns the fragment.
                fragment.applyKeyModifier(
                    keyFlags = fragment.currentKeyModifier(),
                    storedActionId = fragment.shortcutItem?.actionId
                )
                Unit
            }
            else -> fragment
        }
    }
}
