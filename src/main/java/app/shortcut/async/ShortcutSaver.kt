/*
 * Writes one shortcut through the view model's repository on the IO dispatcher; save suspends
 * until the write completes and returns nothing, so any failure surfaces only in the caller's
 * coroutine.
 */
package app.shortcut.async

import app.clipboard3.saveShortcut
import app.shortcut.PhysicalKeyboardShortcutItem
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves a shortcut through the repository
 */
class ShortcutSaver(
        private val viewModel: PhysicalKeyboardShortcutViewModel,
        private val shortcut: PhysicalKeyboardShortcutItem
) {
    suspend fun save() {
        val repository = viewModel.repository
        withContext(Dispatchers.IO) { saveShortcut(repository, shortcut) }
    }
}
