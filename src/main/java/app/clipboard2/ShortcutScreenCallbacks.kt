package app.clipboard2

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.shortcut.PhysicalKeyboardShortcutItem
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutEditFragment
import com.obvino.markdownhelperkeyboard.physical_keyboard.shortcut.ui.PhysicalKeyboardShortcutListFragment

/** A saved shortcut goes back to the list; a refused save shows a toast (kind 1 of ClipboardActionHandler, split off). */
class ShortcutSaveResult(private val fragment: PhysicalKeyboardShortcutEditFragment) : (Boolean) -> Unit {
    override fun invoke(canGoBack: Boolean) {
        if (canGoBack) {
            NavHostFragment.findNavController(fragment).navigateUp()
        } else {
            Toast.makeText(fragment.requireContext(), R.string.backup_or_input_display_name, Toast.LENGTH_SHORT).show()
        }
    }
}

/** Opens a shortcut of the list in the editor, its id under "shortcutId" (kind 2 of ClipboardActionHandler, split off). */
class OpenShortcutEditor(private val fragment: PhysicalKeyboardShortcutListFragment) : (PhysicalKeyboardShortcutItem) -> Unit {
    override fun invoke(shortcut: PhysicalKeyboardShortcutItem) {
        NavHostFragment.findNavController(fragment).navigate(
            R.id.physicalKeyboardShortcutEditFragment,
            bundleOf("shortcutId" to shortcut.id),
            null
        )
    }
}
