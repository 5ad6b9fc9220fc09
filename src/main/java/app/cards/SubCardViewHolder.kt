/*
 * Gives a holder owned by a SettingsListAdapter and wrapping a management item binding the same
 * theme colour lookup as the card holder.
 */
package app.cards

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import app.preference.SettingsListAdapter
import binding.ManagementItemBinding

class SubCardViewHolder(
    val adapter: SettingsListAdapter,
    val binding: ManagementItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun resolveThemeColor(attr: Int): Int {
        val ctx = binding.root.context
        val tv = TypedValue()
        ctx.theme.resolveAttribute(attr, tv, true)
        // If the theme lacks the attribute, the fresh TypedValue keeps resourceId and data at 0,
        // so 0 is returned.
        return if (tv.resourceId != 0) ctx.getColor(tv.resourceId)
        else tv.data
    }
}
