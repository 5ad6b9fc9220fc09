/*
 * Persists a shortcut's enabled flag by writing an updated copy through the view model's
 * repository on the IO dispatcher.
 */
package app.shortcut.async

import app.clipboard3.updateShortcut
import app.shortcut.PhysicalKeyboardShortcutItem
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the enabled state of a shortcut
 */
class ShortcutUpdater(
        private val viewModel: PhysicalKeyboardShortcutViewModel,
        private val shortcut: PhysicalKeyboardShortcutItem,
        private val enabled: Boolean
) {
    suspend fun update() {
        val repository = viewModel.repository
        // The original shortcut object is not modified; only the copy passed to updateShortcut
        // carries the new value, e.g. enabled=false on an enabled item.
        val item = shortcut.copy(enabled = enabled)
        withContext(Dispatchers.IO) { updateShortcut(repository, item) }
    }
}
