/*
 * DiffUtil rules for SettingDestination lists: two rows are the same entry when key and
 * destination match, and unchanged only when every data-class field is equal, so ListAdapter
 * rebinds an entry whose title changed instead of removing and inserting it.
 */
package app.preference

import androidx.recyclerview.widget.DiffUtil

/** [SettingsListAdapter] で使う設定項目の差分判定。 */
internal class SettingItemDiffCallback(
    private val kind: Int
) : DiffUtil.ItemCallback<SettingDestination>() {

    override fun areItemsTheSame(oldItem: SettingDestination, newItem: SettingDestination): Boolean =
        when (kind) {
            0 -> oldItem.key == newItem.key && oldItem.destination == newItem.destination
            else -> oldItem.key == newItem.key && oldItem.destination == newItem.destination
        }

    override fun areContentsTheSame(oldItem: SettingDestination, newItem: SettingDestination): Boolean =
        when (kind) {
            0 -> oldItem == newItem
            else -> oldItem == newItem
        }

    /**
     * Two shared instances, and both kinds compare identically.
     */
    companion object {
        val settingComparator = SettingItemDiffCallback(0)
        val frequentComparator = SettingItemDiffCallback(1)
    }
}
