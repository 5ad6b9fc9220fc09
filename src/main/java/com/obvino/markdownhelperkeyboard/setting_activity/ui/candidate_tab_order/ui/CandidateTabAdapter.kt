/*
 * Binds the ordered candidate tabs to list rows and passes handle touches and remove clicks out
 * through the two callbacks given at construction. Each row's name comes from a string array
 * indexed by the node's ordinal. ListAdapter diffs every submitted list against the previous one
 * with Diff, so the caller hands in a new list for each change instead of mutating the shown one.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.inputtype.ImeNode
import com.obvino.markdownhelperkeyboard.R

/** The candidate tabs' rows: a tab's name, its drag handle and its remove button (TabOrderHandler kinds 0 and 1). */
class CandidateTabAdapter(
    private val onDrag: (Any) -> Unit,
    private val onRemove: (Any) -> Unit,
) : ListAdapter<ImeNode, CandidateTabAdapter.ViewHolder>(Diff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_candidate_tab, parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The name array needs an entry for every ImeNode ordinal, in declaration order; a node
        // with ordinal 3 shows the array's fourth string.
        holder.name.text = holder.itemView.resources.getStringArray(R.array.candidate_tab_names)[getItem(position).ordinal]
        // The listener returns true only for ACTION_DOWN, so the press is consumed at once and a
        // drag can start from the handle. onDrag receives the ViewHolder itself, not a position.
        holder.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) onDrag(holder)
            event.actionMasked == MotionEvent.ACTION_DOWN
        }
        // The position is read at click time, because rows can move by dragging without being
        // rebound. It is RecyclerView.NO_POSITION (-1) while the row is leaving the list.
        holder.remove.setOnClickListener { onRemove(holder.bindingAdapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.candidate_tab_name)
        val dragHandle: View = view.findViewById(R.id.candidate_tab_drag_handle)
        val remove: View = view.findViewById(R.id.candidate_tab_remove_button)
    }

    /** Tabs are the same row when they are the same node (kind 2 of MultiTypeDiffCallback). */
    private object Diff : DiffUtil.ItemCallback<ImeNode>() {
        /**
         * Sameness is instance identity, so a reordered list of the same nodes diffs as moves
         * rather than as removals and inserts.
         */
        override fun areItemsTheSame(oldItem: ImeNode, newItem: ImeNode) = oldItem === newItem
        override fun areContentsTheSame(oldItem: ImeNode, newItem: ImeNode) = oldItem == newItem
    }
}
