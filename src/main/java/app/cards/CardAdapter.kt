package app.cards

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.preference.ItemAccessibilityDelegate
import app.touch.TouchListener
import binding.CardItemBinding
import com.obvino.markdownhelperkeyboard.R

/**
 * Adapter for management cards with icon, title, name,
 * a reorder handle and a delete button.
 */
class CardAdapter(
    private val onDelete: (ManagementItem) -> Unit,
    private val onSelect: (ManagementItem) -> Unit,
    val onStartDrag: (RecyclerView.ViewHolder) -> Unit,
    /** Moves a card by a step of +1 or -1 (the accessibility actions); false when it can't move. */
    val onReorder: (ManagementItem, Int) -> Boolean
) : ListAdapter<ManagementItem, RecyclerView.ViewHolder>(ItemDiffCallback) {
    /** In delete mode the cards' delete buttons work. */
    var isDeleteMode: Boolean = false
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates CardViewHolder, so this cast holds for every bound
        // row.
        val holder = viewHolder as CardViewHolder
        val item = getItem(position)
        val totalItems = itemCount
        // The delete mode alone decides whether delete is usable. The item count plays no part.
        val hasMultiple = isDeleteMode
        val binding = holder.binding
        val context = binding.root.context

        // Name text for the item
        val itemName = item.description

        binding.card.apply {
            // The card is not clickable but stays focusable, so accessibility focus lands on it
            // with the combined description.
            isClickable = false
            isFocusable = true
            setCardBackgroundColor(holder.resolveThemeColor(R.attr.colorSurfaceContainer))
            // This is one dp in pixels, truncated: a density of 2.75 gives 2.
            strokeWidth = (1 * binding.root.resources.displayMetrics.density).toInt()
            setStrokeColor(holder.resolveThemeColor(R.attr.colorOutline))
            // Parts are joined with ". " so that each reads as a separate sentence.
            contentDescription = listOf(
                item.title,
                itemName,
                context.getString(2132018594),
                context.getString(2132018579)
            ).joinToString(". ")
        }

        // Reorder handle
        binding.dragHandle.apply {
            isEnabled = true
            imageTintList = ColorStateList.valueOf(holder.resolveThemeColor(R.attr.colorOnSurfaceVariant))
            contentDescription =context.getString(2132018579)
            setOnTouchListener(TouchListener(5, holder.adapter, holder))
        }

        // Icon
        binding.icon.apply {
            setImageResource(item.iconRes)
            imageTintList = ColorStateList.valueOf(holder.resolveThemeColor(R.attr.colorPrimary))
        }

        // Title + description
        binding.titleView.text = item.title
        binding.summaryView.text = itemName

        // Delete button (enabled only when the adapter is enabled, dimmed otherwise)
        binding.actionButton.apply {
            setImageResource(R.drawable.delete)
            isEnabled = hasMultiple
            // A disabled delete button stays visible at 38% opacity.
            alpha = if (hasMultiple) 1f else 0.38f
            imageTintList = ColorStateList.valueOf(context.getColor(2131100640))
            contentDescription = context.getString(2132018591, item.title)
            // DispatchClickListener kind 19: the card's delete
            setOnClickListener { holder.adapter.onDelete(item) }
        }

        // Accessibility delegate with the item's position in the list
        val accessibilityDelegate = ItemAccessibilityDelegate(position, holder, item, totalItems, holder.adapter, 1)
        ViewCompat.setAccessibilityDelegate(binding.card, accessibilityDelegate)
    }

    /**
     * Passing false leaves attaching the view to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = CardViewHolder(binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), adapter = this)
}
