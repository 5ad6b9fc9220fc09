/*
 * Turns a flat list of clipboard items into RecyclerView rows. submit splits the items into pinned
 * and other ones and puts a heading string id before each group that has items; the adapter then
 * binds headings and items from that one rows list by their kind. Item views pass taps to the
 * static handlers of ClipboardViewHolder. Those handlers look the row up again by the holder's
 * current position and hand the item, with a ClipboardActionHandler action, to callback.
 */
package com.obvino.symbol_keyboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clipboard.ClipboardActionHandler
import clipboard.ClipboardItemCallback
import com.obvino.core.data.clipboard.ClipboardItem

/**
 * The clipboard list of the symbol keyboard: pinned items under their heading, then the others. A tap
 * pastes an item; a long press offers paste, pin or unpin, and delete.
 */
class ClipboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives each paste, pin, unpin and delete chosen here; while it is null, taps and menu
     * choices do nothing.
     */
    var callback: ClipboardItemCallback? = null
    /** Headings (string ids) and items, in the order shown. */
    var rows: List<Any> = emptyList()
        private set

    /**
     * Example: items [A pinned, B, Empty] give rows [pinned heading, A, unpinned heading, B].
     * Empty items never become rows. A group with no items gets no heading, so an empty list gives
     * no rows at all.
     */
    fun submit(items: List<ClipboardItem>) {
        val pinned = items.filter { it.isPinned() }
        val others = items.filter { !it.isPinned() && it != ClipboardItem.Empty }
        rows = (if (pinned.isEmpty()) emptyList() else listOf<Any>(R.string.symbol_clipboard_section_pinned) + pinned) +
            (if (others.isEmpty()) emptyList() else listOf<Any>(R.string.symbol_clipboard_section_unpinned) + others)
        // The whole list is rebound, since headings may appear or vanish with any submit.
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    /**
     * Only headings are stored as Int (string ids); every other row is a ClipboardItem.
     */
    override fun getItemViewType(position: Int) = if (rows[position] is Int) HEADER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == HEADER) {
            // Heading rows get a plain holder with no listeners, so taps on them do nothing.
            return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.clipboard_section_header, parent, false)) {}
        }
        val itemView = inflater.inflate(R.layout.clipboard_item_view, parent, false)
        val holder = ClipboardViewHolder(itemView)
        itemView.setOnClickListener { v -> ClipboardViewHolder.onItemClick(holder, this, v) }
        itemView.setOnLongClickListener(ItemLongClickListener(holder, this, itemView, 0))
        return holder
    }

    /**
     * The casts to ClipboardViewHolder hold because getItemViewType gives ITEM for every non-Int
     * row. Rows never hold Empty, so no branch is needed for it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Int -> (holder.itemView.findViewById<TextView>(R.id.clipboard_header_text)).setText(row)
            is ClipboardItem.Text -> (holder as ClipboardViewHolder).apply {
                text.text = row.text
                // Both views are set on each bind, since a holder that showed an image may be
                // reused for text, and the other way round.
                text.visibility = View.VISIBLE
                image.visibility = View.GONE
            }
            is ClipboardItem.Image -> (holder as ClipboardViewHolder).apply {
                image.setImageBitmap(row.bitmap)
                image.visibility = View.VISIBLE
                text.visibility = View.GONE
            }
        }
    }

    class ClipboardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val text: TextView = itemView.findViewById(R.id.clipboard_text_view)
        val image: ImageView = itemView.findViewById(R.id.clipboard_image_view)

        companion object {
            @JvmStatic
            fun onItemClick(holder: ClipboardViewHolder, adapter: ClipboardAdapter, view: View) {
                // The position is read at tap time. NO_POSITION or a heading row makes getOrNull
                // or the cast give null, and the tap is ignored.
                val item = adapter.rows.getOrNull(holder.bindingAdapterPosition) as? ClipboardItem ?: return
                adapter.callback?.onItemAction(item, ClipboardActionHandler.PASTE)
            }

            @JvmStatic
            fun handleLongClick(holder: ClipboardViewHolder, adapter: ClipboardAdapter, itemView: View, view: View): Boolean {
                // Returning false for a heading or a stale position leaves the long press
                // unconsumed.
                val item = adapter.rows.getOrNull(holder.bindingAdapterPosition) as? ClipboardItem ?: return false
                val actions = listOf(
                    ClipboardActionHandler.PASTE to R.string.symbol_clipboard_action_paste,
                    if (item.isPinned()) ClipboardActionHandler.UNPIN to R.string.symbol_clipboard_action_unpin
                    else ClipboardActionHandler.PIN to R.string.symbol_clipboard_action_pin,
                    ClipboardActionHandler.DELETE to R.string.symbol_clipboard_action_delete,
                )
                val menu = PopupMenu(itemView.context, itemView)
                // Each menu item's id is its index in actions, so the listener maps the chosen id
                // straight back to its action. For example, id 1 is UNPIN for a pinned item and
                // PIN otherwise.
                actions.forEachIndexed { i, (_, title) -> menu.menu.add(0, i, i, title) }
                // The item is the one captured when the menu opened, so a later change of rows
                // does not retarget the choice.
                menu.setOnMenuItemClickListener { menuItem ->
                    adapter.callback?.onItemAction(item, actions[menuItem.itemId].first)
                    true
                }
                menu.show()
                return true
            }
        }
    }

    private companion object {
        const val HEADER = 0
        const val ITEM = 1

        /**
         * Empty is never pinned, so only the explicit check in submit keeps it out of the other
         * group.
         */
        fun ClipboardItem.isPinned() = when (this) {
            is ClipboardItem.Text -> isPinned
            is ClipboardItem.Image -> isPinned
            ClipboardItem.Empty -> false
        }
    }
}
