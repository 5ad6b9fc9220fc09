/*
 * Shows clipboard history entries in a RecyclerView, with one card layout for text items and
 * another for image items. getItemViewType maps each item's type ordinal to view type 1 or 2,
 * onCreateViewHolder inflates and binds the matching card, and onBindViewHolder fills it from the
 * item at that position. Every card's click is forwarded to the listener given at construction,
 * and DIFF_CALLBACK lets ListAdapter work out which rows changed when a new list is submitted.
 */
package app.clipboard2

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import databinding.ItemClipboardImageBinding
import databinding.ItemClipboardTextBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ClipboardHistoryAdapter(
    val listener: ClipboardItemListener
) : ListAdapter<ClipboardHistoryItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * One formatter is shared by every bind, and it uses the device's default locale with a fixed
     * year/month/day hour:minute pattern.
     */
    val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

    companion object {
        // The bodies of MultiTypeDiffCallback kind 1, whose merged class is not in the build
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ClipboardHistoryItem>() {
            // Rows are matched by id, so an item whose id stays the same but whose fields change
            // is redrawn in place rather than removed and reinserted.
            override fun areItemsTheSame(oldItem: ClipboardHistoryItem, newItem: ClipboardHistoryItem) = oldItem.id == newItem.id
            // Contents are compared with the item's equals, so any field that equals covers will
            // trigger a rebind when it changes.
            override fun areContentsTheSame(oldItem: ClipboardHistoryItem, newItem: ClipboardHistoryItem) = oldItem == newItem
        }
    }

    // Text items use view type 1, image items view type 2.
    override fun getItemViewType(position: Int): Int {
        // Only the first two ordinals are handled, and a third item type would throw here before
        // any view is created.
        return when (getItem(position).itemType.ordinal) {
            0 -> 1
            1 -> 2
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type must be one of the two values getItemViewType returns, and anything else
        // throws IllegalArgumentException.
        return when (viewType) {
            1 -> {
                // text card
                val view = LayoutInflater.from(parent.context).inflate(
                    2131558523,
                    parent,
                    false
                )
                // If a child view is missing from the inflated layout, creation fails at once with
                // a NullPointerException that names the missing resource.
                val preview = ViewBindings.findChildViewById<View>(view, 2131363233) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363233))
                val timestamp = ViewBindings.findChildViewById<View>(view, 2131363242) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363242))
                // Text cards use ClipboardCardPinnedViewHolder, and image cards use
                // ClipboardCardViewHolder.
                ClipboardCardPinnedViewHolder(
                    this,
                    ItemClipboardTextBinding(
                        view as MaterialCardView,
                        preview,
                        timestamp
                    )
                )
            }
            2 -> {
                // image card
                val view = LayoutInflater.from(parent.context).inflate(
                    2131558522,
                    parent,
                    false
                )
                // The image card reuses the same timestamp view ID as the text card, so both
                // layouts must define it.
                val imageView = ViewBindings.findChildViewById<View>(view, 2131362475) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362475))
                val timestamp = ViewBindings.findChildViewById<View>(view, 2131363242) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363242))
                ClipboardCardViewHolder(
                    this,
                    ItemClipboardImageBinding(
                        view as MaterialCardView,
                        imageView,
                        timestamp
                    )
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    /**
     * The branch is chosen by the holder's class, not by the item's type, so the two always agree
     * only because onCreateViewHolder pairs view type 1 with the pinned holder and view type 2
     * with the other.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The listener is replaced on every bind so it holds the item now at this position.
        // The body of DispatchClickListener kind 1, whose merged class is not in the build
        holder.itemView.setOnClickListener { listener.invoke(item) }

        when (holder) {
            is ClipboardCardPinnedViewHolder -> {
                holder.binding.textViewPreview.text = item.preview
                // item.timestamp is treated as milliseconds since the epoch, because that is what
                // Date(Long) expects.
                holder.binding.textViewTimestamp.text = dateFormat.format(Date(item.timestamp))
            }
            is ClipboardCardViewHolder -> {
                // The image file is decoded on the calling thread at every bind; if the path
                // cannot be decoded, decodeFile returns null and the ImageView is cleared.
                val bitmapImage = BitmapFactory.decodeFile(item.contentPath)
                holder.binding.imageView.setImageBitmap(bitmapImage)
                holder.binding.textViewTimestamp.text = dateFormat.format(Date(item.timestamp))
            }
        }
    }
}
