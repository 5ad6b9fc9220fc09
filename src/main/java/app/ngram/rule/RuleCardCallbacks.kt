package app.ngram.rule

import android.view.View
import androidx.recyclerview.widget.DiffUtil

/** Rule cards are the same row by key and unchanged when equal (kind 0 of MultiTypeDiffCallback, split off). */
object ListItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.key == newItem.key
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
}

/** A tap on a rule card hands its item to the adapter's callback (kind 0 of DispatchClickListener, split off). */
class RuleCardClickListener(private val adapter: CardItemAdapter, private val item: ListItem) : View.OnClickListener {
    override fun onClick(v: View) = adapter.callback.invoke(item)
}
