/*
 * Matches cards by id, but treats contents as unchanged only for the very same instance, so any
 * new object gets rebound.
 */
package app.cards

import androidx.recyclerview.widget.DiffUtil

/** DiffUtil callback — compares items by id. */
object ItemDiffCallback : DiffUtil.ItemCallback<ManagementItem>() {
    override fun areItemsTheSame(oldItem: ManagementItem, newItem: ManagementItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: ManagementItem, newItem: ManagementItem) = oldItem === newItem
}
