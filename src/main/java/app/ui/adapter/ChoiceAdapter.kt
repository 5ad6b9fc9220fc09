/*
 * Backs a RecyclerView in one of two modes fixed at construction. Mode 0 shows popup menu rows
 * from a string array with parallel sublabel and icon arrays, and hides rows whose player commands
 * are unavailable. Mode 1 shows titled groups held by an AsyncListDiffer, each feeding a nested
 * list. The source field holds the array or the differ depending on mode, and each override casts
 * it to match.
 */
package app.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.player.base.BasePlayer
import groups.GroupItemListener
import groups.GroupViewHolder
import listeners.ViewListener
import java.io.Serializable

class ChoiceAdapter private constructor(@JvmField val mode: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var source: Any? = null

    @JvmField
    var host: PopupMenuHost? = null

    @JvmField
    var labels: Serializable? = null

    @JvmField
    var icons: Serializable? = null

    /**
     * Leaves host null, so isItemAvailable and the mode 0 paths throw if used in this mode.
     */
    constructor() : this(1) {
        source = AsyncListDiffer(this, MultiTypeDiffCallback(12))
    }

    constructor(host: PopupMenuHost, items: Array<String>, icons: Array<Drawable?>) : this(0) {
        this.host = host
        this.source = items
        // Sublabels start all null, so their views are hidden at bind. Icons must be at least as
        // long as items, or binding throws.
        this.labels = arrayOfNulls<String>(items.size) as Serializable
        this.icons = icons as Serializable
    }

    fun isItemAvailable(position: Int): Boolean {
        // A null player makes every row unavailable. Position 0 needs command 13, position 1 needs
        // both 30 and 29, and all other rows are available.
        val player = host!!.player ?: return false
        return when (position) {
            0 -> (player as BasePlayer).isCommandAvailable(13)
            1 -> (player as BasePlayer).isCommandAvailable(30) &&
                (host!!.player as BasePlayer).isCommandAvailable(29)
            else -> true
        }
    }

    override fun getItemCount(): Int =
        when (mode) {
            0 -> (source as Array<String>).size
            else -> (source as AsyncListDiffer<*>).currentList.size
        }

    override fun getItemId(position: Int): Long =
        when (mode) {
            // Mode 0 uses the position as a stable ID; mode 1 keeps the adapter default.
            0 -> position.toLong()
            else -> super.getItemId(position)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> ChoiceViewHolder(
                host!!,
                LayoutInflater.from(host!!.context)
                    .inflate(R.layout.popup_menu_item, parent, false)
            )
            else -> GroupViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.profile_container, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                holder as ChoiceViewHolder
                // Unavailable rows are shrunk to 0 by 0 instead of removed, so positions still
                // match the arrays.
                holder.itemView.layoutParams =
                    if (isItemAvailable(position))
                        RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    else
                        RecyclerView.LayoutParams(0, 0)

                val label = (source as Array<String>)[position]
                holder.title.text = label
                val sublabel = (labels as Array<String?>)[position]
                if (sublabel == null)
                    holder.subtitle.visibility = View.GONE
                else
                    holder.subtitle.text = sublabel
                val icon = (icons as Array<Drawable?>)[position]
                if (icon == null)
                    holder.icon.visibility = View.GONE
                else
                    holder.icon.setImageDrawable(icon)
            }
            else -> {
                holder as GroupViewHolder
                // Each group is a Pair of a title and the list submitted to the nested adapter.
                val data = (source as AsyncListDiffer<*>).currentList[position] as Pair<*, *>
                holder.title.text = data.first as CharSequence

                holder.title.setOnLongClickListener(
                    ViewListener(
                        2,
                        this,
                        data
                    )
                )

                holder.itemsView.listAdapter.submitList(data.second as List<*>, null)

                // Item and action listeners share the group pair and differ only by kind 0 or 1.
                holder.itemsView.itemListener = GroupItemListener(this, data, 0)
                holder.itemsView.actionListener = GroupItemListener(this, data, 1)
            }
        }
    }
}
