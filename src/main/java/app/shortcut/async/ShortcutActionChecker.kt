package app.shortcut.async

import app.clipboard3.addShortcut
import app.clipboard3.updateShortcut
import app.shortcut.PhysicalKeyboardShortcutItem
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Adds the shortcut when it has no id yet, otherwise updates it,
 * and passes the result to the callback
 */
class ShortcutActionChecker(
        private val shortcut: PhysicalKeyboardShortcutItem,
        private val viewModel: PhysicalKeyboardShortcutViewModel,
        private val callback: (Any) -> Unit
) {
    suspend fun check() {
        val repository = viewModel.repository
        val result = withContext(Dispatchers.IO) {
            // An id of 0 marks a shortcut that is not stored yet, so it is added; any other id is
            // updated.
            if (shortcut.id == 0L) addShortcut(repository, shortcut)
            else updateShortcut(repository, shortcut)
        }
        // Runs on the caller's context, only after the IO work has returned a result.
        callback(result)
    }
}
