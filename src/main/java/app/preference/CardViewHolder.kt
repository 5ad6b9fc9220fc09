package app.preference

import android.util.TypedValue
import androidx.recyclerview.widget.RecyclerView
import binding.CardItemBinding

/**
 * View holder for a setting card, keeping the owning adapter and the card binding.
 */
class CardViewHolder(val adapter: SettingsAdapter, val binding: CardItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /** Resolves a theme attribute to a colour, following a colour resource reference if there is one. */
    fun resolveColor(attrRes: Int): Int {
        val context = binding.root.context
        val typedValue = TypedValue()
        context.theme.resolveAttribute(attrRes, typedValue, true)
        // A non-zero resourceId means the attribute pointed at a colour resource, which getColor
        // resolves. Otherwise data holds the colour inline, and it stays 0 if the attribute did
        // not resolve.
        return if (typedValue.resourceId != 0) context.getColor(typedValue.resourceId)
        else typedValue.data
    }
}
