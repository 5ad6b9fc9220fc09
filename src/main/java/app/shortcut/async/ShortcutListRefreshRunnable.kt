/*
 * A Runnable that refreshes a list fragment's shortcuts when run.
 */
package app.shortcut.async

import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutListFragment

private class ShortcutListRefreshRunnable(
    private val kind: Int,
    private val fragment: PhysicalKeyboardShortcutListFragment
) : Runnable {

    override fun run() {
        // Every kind value, including 0, leads to the same refreshShortcutList call.
        when (kind) {
            0 -> fragment.refreshShortcutList()
            else -> fragment.refreshShortcutList()
        }
    }
}
