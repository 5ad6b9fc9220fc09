package app.clipboard2

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.back.SettingsHelper
import app.ngram.rule.DispatchClickListener
import app.ngram.rule.MultiTypeDiffCallback
import com.google.android.material.card.MaterialCardView
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ClipboardHistoryAdapter(
    val listener: ClipboardItemListener
) : ListAdapter<ClipboardHistoryItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * SimpleDateFormat isn't thread-safe. This shared instance is used only from onBindViewHolder.
     */
    val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

    companion object {
        @JvmField
        val DIFF_CALLBACK = MultiTypeDiffCallback(1)
    }

    // Text items use view type 1, image items view type 2.
    override fun getItemViewType(position: Int): Int {
        // Maps by enum ordinal, so reordering itemType changes the view type. Ordinals above 1
        // throw.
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
        return when (viewType) {
            1 -> {
                // text card
                val view = LayoutInflater.from(parent.context).inflate(
                    2131558523,
                    parent,
                    false
                )
                // A missing child view fails here with its resource name, not later at bind time.
                val preview = android.support.v4.media.session.b_2.v(2131363233, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363233))
                val timestamp = android.support.v4.media.session.b_2.v(2131363242, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363242))
                // Text cards use ClipboardCardPinnedViewHolder with 15, and image cards use
                // ClipboardCardViewHolder with 14.
                ClipboardCardPinnedViewHolder(
                    this,
                    SettingsHelper(
                        view as MaterialCardView,
                        preview,
                        timestamp,
                        15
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
                val imageView = android.support.v4.media.session.b_2.v(2131362475, view) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362475))
                val timestamp = android.support.v4.media.session.b_2.v(2131363242, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363242))
                ClipboardCardViewHolder(
                    this,
                    SettingsHelper(
                        view as MaterialCardView,
                        imageView,
                        timestamp,
                        14
                    )
                )
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        // The listener is replaced on every bind so it holds the item now at this position.
        holder.itemView.setOnClickListener(DispatchClickListener(1, this, item))

        when (holder) {
            is ClipboardCardPinnedViewHolder -> {
                (holder.binding.secondary as TextView).text = item.preview
                (holder.binding.tertiary as TextView).text = dateFormat.format(Date(item.timestamp))
            }
            is ClipboardCardViewHolder -> {
                // decodeFile returns null for a missing or unreadable file, which leaves the
                // ImageView empty.
                val bitmapImage = BitmapFactory.decodeFile(item.contentPath)
                (holder.binding.secondary as ImageView).setImageBitmap(bitmapImage)
                (holder.binding.tertiary as TextView).text = dateFormat.format(Date(item.timestamp))
            }
        }
    }
}
