/*
 * Diffs physical keyboard shortcut items for EntryAdapter's kind 0. Two rows are the same item
 * when their ids match, and they count as unchanged only when the items compare equal with ==.
 */
package app.shortcut.async

import androidx.recyclerview.widget.DiffUtil
import app.shortcut.PhysicalKeyboardShortcutItem

object ItemDiffCallback :
    DiffUtil.ItemCallback<PhysicalKeyboardShortcutItem>() {
    override fun areItemsTheSame(
        oldItem: PhysicalKeyboardShortcutItem,
        newItem: PhysicalKeyboardShortcutItem
    ) = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: PhysicalKeyboardShortcutItem,
        newItem: PhysicalKeyboardShortcutItem
    ) = oldItem == newItem
}
