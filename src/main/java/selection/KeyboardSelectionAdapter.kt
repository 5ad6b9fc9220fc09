/*
 * Shows the keyboard entries as rows and passes edit and delete taps to the callbacks the owner
 * gives. submit hands a new list to ListAdapter, which compares it with the current one through
 * Diff. A row counts as the same when its id matches, and it is redrawn only when the models are
 * not equal. Each bind sets new click listeners that capture that row's item, so a recycled holder
 * always reports its current keyboard.
 */
package selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection.KeyboardSelectionUiModel

/** The keyboard order's rows: a keyboard's label with its edit and delete buttons. */
class KeyboardSelectionAdapter(
    private val onEdit: (KeyboardSelectionUiModel) -> Unit,
    private val onDelete: (KeyboardSelectionUiModel) -> Unit,
) : ListAdapter<KeyboardSelectionUiModel, KeyboardSelectionAdapter.ViewHolder>(Diff) {

    /**
     * The rows change once the diff against the previous list has been applied, not at return.
     */
    fun submit(keyboards: List<KeyboardSelectionUiModel>) = submitList(keyboards)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_keyboard_selection, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.label.text = item.label
        holder.edit.setOnClickListener { onEdit(item) }
        holder.delete.setOnClickListener { onDelete(item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The fields are non-null, so a layout that lacks any of these ids throws when the holder
         * is built.
         */
        val label: TextView = view.findViewById(R.id.keyboard_label)
        val edit: View = view.findViewById(R.id.edit_keyboard_button)
        val delete: View = view.findViewById(R.id.delete_keyboard_button)
    }

    private object Diff : DiffUtil.ItemCallback<KeyboardSelectionUiModel>() {
        /**
         * Matching by id lets an edited keyboard show as a change rather than as a removal plus an
         * insertion.
         */
        override fun areItemsTheSame(oldItem: KeyboardSelectionUiModel, newItem: KeyboardSelectionUiModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: KeyboardSelectionUiModel, newItem: KeyboardSelectionUiModel) = oldItem == newItem
    }
}
