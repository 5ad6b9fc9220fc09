package app.shortcut.async

import android.widget.CompoundButton
import androidx.recyclerview.widget.ListAdapter
import app.preference.SettingsAdapter
import database.CandidateItem2
import app.shortcut.PhysicalKeyboardShortcutItem

/**
 * Kind 0 needs a ShortcutListAdapter whose listener takes a shortcut item, and any other kind needs a
 * SettingsAdapter. A mismatch throws ClassCastException on the first toggle.
 */
class CheckedChangeListener(
    private val owner: ListAdapter<*, *>,
    private val payload: Any,     // ← item / settingItem をそのまま
    private val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    @Suppress("UNCHECKED_CAST")
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> ((owner as ShortcutListAdapter)
                .listener as (PhysicalKeyboardShortcutItem, Boolean) -> Unit)
                .invoke(payload as PhysicalKeyboardShortcutItem, isChecked)

            else -> ((owner as SettingsAdapter)
                .onSelect as (CandidateItem2, Boolean) -> Unit)
                .invoke(payload as CandidateItem2, isChecked)
        }
    }
}
