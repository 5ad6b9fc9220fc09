/*
 * Runs the repository's shortcut load on the IO dispatcher, suspending the caller until it
 * finishes; whatever loadShortcuts returns is discarded.
 */
package app.shortcut.async

import app.clipboard3.loadShortcuts
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads shortcuts asynchronously
 */
class ShortcutLoader(private val viewModel: PhysicalKeyboardShortcutViewModel) {
    suspend fun load() {
        val repository = viewModel.repository
        withContext(Dispatchers.IO) { loadShortcuts(repository) }
    }
}
