/*
 * Shows RomajiMapEntity rows as cards in a RecyclerView. onCreateViewHolder inflates the row
 * layout and looks up six child views one by one, failing with the id of the first one that is
 * missing, and packs them into an ItemRomajiBinding. onBindViewHolder sets the name, shows or
 * hides views by isDeletable and isActive, and wires the four callbacks to the bound item.
 * ListAdapter uses RomajiMapDiffCallback to work out which rows changed when a new list is
 * submitted.
 */
package romaji.adapter

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import databinding.ItemRomajiBinding

/**
 * The callbacks are public vals, so other classes such as RomajiEntryClickListener can call them
 * through the adapter.
 */
class RomajiMapAdapter(
    val onCardClick: (RomajiMapEntity) -> Unit,
    val onActionClick: (RomajiMapEntity) -> Unit,
    val onDeleteClick: (RomajiMapEntity) -> Unit,
    val onEditClick: (RomajiMapEntity) -> Unit
) : ListAdapter<RomajiMapEntity, RomajiViewHolder>(RomajiMapDiffCallback) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RomajiViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still gives the row layout params.
        val view = LayoutInflater.from(parent.context).inflate(2131558555, parent, false)
        // Tracks the id of the child view looked up last, for the error message
        var missingId = 2131361938
        // Each lookup runs only if the previous one found its view, and missingId is set before
        // it, so the error names the first view that is absent.
        val activateButton = ViewBindings.findChildViewById<View>(view, 2131361938) as MaterialButton?
        if (activateButton != null) {
            missingId = 2131361939
            val activeIcon = ViewBindings.findChildViewById<View>(view, 2131361939) as ImageView?
            if (activeIcon != null) {
                missingId = 2131362207
                val statusText = ViewBindings.findChildViewById<View>(view, 2131362207) as TextView?
                if (statusText != null) {
                    missingId = 2131362209
                    val editButton = ViewBindings.findChildViewById<View>(view, 2131362209) as ImageButton?
                    if (editButton != null) {
                        missingId = 2131362253
                        val deleteButton = ViewBindings.findChildViewById<View>(view, 2131362253) as MaterialButton?
                        if (deleteButton != null) {
                            missingId = 2131362692
                            val nameText = ViewBindings.findChildViewById<View>(view, 2131362692) as TextView?
                            if (nameText != null) {
                                // The layout's root view is cast to a card, so a root of another
                                // type fails here with ClassCastException.
                                val card = view as MaterialCardView
                                val binding = ItemRomajiBinding()
                                binding.card = card
                                binding.activateButton = activateButton
                                binding.activeIcon = activeIcon
                                binding.statusText = statusText
                                binding.editButton = editButton
                                binding.deleteButton = deleteButton
                                binding.nameText = nameText
                                // The holder receives the adapter as well as the binding.
                                return RomajiViewHolder(this, binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RomajiViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        with(holder.binding) {
            nameText.text = item.name

            // Deletable rows show edit and delete and hide statusText; non-deletable rows show
            // only statusText.
            statusText.isVisible = !item.isDeletable
            deleteButton.isVisible = item.isDeletable
            editButton.isVisible = item.isDeletable

            // Both branches set the icon and the button, because recycled holders keep the
            // visibility from their previous item.
            if (item.isActive) {
                card.setCardBackgroundColor(card.context.getColor(R.color.active_bg))
                activeIcon.isVisible = true
                activateButton.isGone = true
            } else {
                card.setCardBackgroundColor(card.context.getColor(R.color.inactive_bg))
                activeIcon.isGone = true
                activateButton.isVisible = true
            }

            // Listeners are reset on every bind and capture item rather than position, so a
            // recycled row always reports the entity it now shows.
            card.setOnClickListener { onCardClick(item) }
            activateButton.setOnClickListener { onActionClick(item) }
            deleteButton.setOnClickListener { onDeleteClick(item) }
            editButton.setOnClickListener { onEditClick(item) }
        }
    }
}

/** Romaji maps are the same row by id and unchanged when equal (kind 8 of MultiTypeDiffCallback, split off). */
object RomajiMapDiffCallback : DiffUtil.ItemCallback<RomajiMapEntity>() {
    /**
     * Rows match by id, so an edited entity keeps its row. When the ids match but == reports a
     * difference, the row is rebound through onBindViewHolder.
     */
    override fun areItemsTheSame(oldItem: RomajiMapEntity, newItem: RomajiMapEntity) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: RomajiMapEntity, newItem: RomajiMapEntity) = oldItem == newItem
}
