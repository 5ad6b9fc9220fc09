/*
 * Keeps the edit fragment's shortcutItem and actionIdFromDB matched to the stored shortcut row,
 * but only while the fragment is at least STARTED.
 */
package app.shortcut.async

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutEditFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PhysicalKeyboardShortcutEditFragment.collectShortcutItemOnLifecycle(shortcutId: Long) {
    // Collection is cancelled on STOP and restarted on START, so the fields catch up with any row
    // changes made meanwhile.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.repository.physicalShortcutDao
            .getShortcutItemByIdFlow(shortcutId)
            .collectLatest { item ->
                if (item != null) {
                    // A null emission leaves both fields at their last values.
                    shortcutItem = item
                    actionIdFromDB = item.actionId
                }
            }
    }
}
