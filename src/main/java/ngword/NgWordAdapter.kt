/*
 * Shows NG words through a ListAdapter, which diffs each submitted list with NgWordDiffCallback.
 * Each row uses the platform's two-line item layout, and a tap passes the row's NgWord to
 * onWordClick.
 */
package ngword

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord

/** The NG words, word over reading; a tap hands the word to onWordClick. */
class NgWordAdapter(val onWordClick: (NgWord) -> Unit) : ListAdapter<NgWord, NgWordAdapter.ViewHolder>(NgWordDiffCallback) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * text1 is the upper line of simple_list_item_2, and text2 is the lower one.
         */
        val wordText: TextView = view.findViewById(android.R.id.text1)
        val readingText: TextView = view.findViewById(android.R.id.text2)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    /**
     * The click listener is set again on every bind, so a recycled row reports the word it now
     * shows.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.wordText.text = item.tango
        holder.readingText.text = item.yomi
        // kind 24 of DispatchClickListener
        holder.itemView.setOnClickListener { onWordClick.invoke(item) }
    }
}

/** The same word by id (kind 15 of MultiTypeDiffCallback, split off). */
object NgWordDiffCallback : DiffUtil.ItemCallback<NgWord>() {
    /**
     * A matching id marks the same row, so an edited word is rebound in place rather than removed
     * and inserted again.
     */
    override fun areItemsTheSame(oldItem: NgWord, newItem: NgWord) = oldItem.id == newItem.id
    /**
     * When this is false, the row is bound again with the new values.
     */
    override fun areContentsTheSame(oldItem: NgWord, newItem: NgWord) = oldItem == newItem
}
