/*
 * Wraps a card item binding with its owning CardAdapter and turns theme attributes into colour
 * ints for binding code.
 */
package app.cards

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import binding.CardItemBinding

class CardViewHolder(
    val adapter: CardAdapter,
    val binding: CardItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun resolveThemeColor(attr: Int): Int {
        val ctx = binding.root.context
        val tv = TypedValue()
        ctx.theme.resolveAttribute(attr, tv, true)
        // A nonzero resourceId means the attribute points to a colour resource; otherwise data
        // holds the colour itself.
        return if (tv.resourceId != 0) ctx.getColor(tv.resourceId)
        else tv.data
    }
}
