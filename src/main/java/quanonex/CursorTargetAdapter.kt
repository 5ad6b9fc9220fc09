/*
 * Shows a list of strings, each row holding a title text and an icon. The row binding is built by
 * hand from child view lookups. Both the row and the icon get a HeaderClickListener made from the
 * adapter, the row's string and 0 for the row or 1 for the icon.
 */
package quanonex

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import binding.ItemSimpleBinding

/** The cursor move target pairs, one text row each (kind 1 of EntryAdapter, split off). */
class CursorTargetAdapter(val owner: TargetActionHandler, val listener: TargetActionHandler) :
    ListAdapter<String, HeaderViewHolder>(StringDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558524, parent, false)
        // missingId follows the lookup in progress, so the error names the first required view
        // that is absent: the icon first, then the title.
        var missingId = 2131362210
        val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362210)
        if (icon != null) {
            // The icon was found, so from here only the title can be the missing view.
            missingId = 2131362838
            val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362838)
            if (titleText != null) return HeaderViewHolder(this, ItemSimpleBinding(view as ConstraintLayout, icon, titleText))
        }
        // Reached only when a required child view is absent. The message gives that view's
        // resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Listeners are rebuilt on every bind, so a recycled row carries its current string.
     */
    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.titleText.text = item
        holder.binding.rootView.setOnClickListener(HeaderClickListener(holder.adapter, item, 0))
        holder.binding.icon.setOnClickListener(HeaderClickListener(holder.adapter, item, 1))
    }
}

/** Whole-string identity and content (kinds 4 and 11 of MultiTypeDiffCallback). */
object StringDiffCallback : DiffUtil.ItemCallback<String>() {
    /**
     * A string is its own identity. A changed string therefore counts as a removal plus an
     * insertion, never as an update in place.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
}
