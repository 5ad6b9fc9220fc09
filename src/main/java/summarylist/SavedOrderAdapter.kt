/*
 * Shows saved candidate orders as cards through ListAdapter. onCreateViewHolder looks up the
 * card's button and two text views by id and wraps them in a CardItemBinding held by
 * SummaryViewHolder. onBindViewHolder fills the title and a numbered item list, then gives the
 * card and the button a SummaryClickListener each, with kinds 0 and 1. SavedOrderDiffCallback
 * matches cards by title.
 */
package summarylist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import candidate.order.model.FallbackItem
import candidate.order.ui.CandidateOrderLambda
import layoutbinding.CardItemBinding

/** The saved candidate orders as cards: the reading and its numbered candidates (kind 5 of EntryAdapter, split off). */
class SavedOrderAdapter(val owner: CandidateOrderLambda, val listener: CandidateOrderLambda) :
    ListAdapter<FallbackItem, SummaryViewHolder>(SavedOrderDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SummaryViewHolder {
        // This layout's root must be a ConstraintLayout, or the cast below throws.
        val view = LayoutInflater.from(parent.context).inflate(2131558557, parent, false)
        // missingId is set to each id just before it is looked up, so the exception below names
        // the first view that was absent.
        var missingId = 2131362031
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362031)
        if (button != null) {
            missingId = 2131363225
            val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363225)
            if (firstText != null) {
                missingId = 2131363227
                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363227)
                if (secondText != null) {
                    return SummaryViewHolder(this, CardItemBinding(view as ConstraintLayout, button, firstText, secondText))
                }
            }
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: SummaryViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.titleText.text = item.title
        // Numbering starts at 1: items ["a", "b"] give "1. a" and "2. b" on separate lines, and an
        // empty list gives empty text.
        holder.binding.itemsText.text = item.items.mapIndexed { i, v -> "${i + 1}. $v" }.joinToString(separator = "\n")
        holder.binding.rootView.setOnClickListener(SummaryClickListener(holder.adapter, item, 0))
        holder.binding.button.setOnClickListener(SummaryClickListener(holder.adapter, item, 1))
    }
}

/** Saved orders are the same card by reading, unchanged when equal (the last kind of MultiTypeDiffCallback). */
object SavedOrderDiffCallback : DiffUtil.ItemCallback<FallbackItem>() {
    /**
     * Two orders with the same title count as one card, so a changed item list under that title is
     * redrawn in place rather than removed and inserted.
     */
    override fun areItemsTheSame(oldItem: FallbackItem, newItem: FallbackItem) = oldItem.title == newItem.title
    override fun areContentsTheSame(oldItem: FallbackItem, newItem: FallbackItem) = oldItem == newItem
}
