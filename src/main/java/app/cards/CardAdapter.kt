package app.cards

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.preference.ItemAccessibilityDelegate
import app.settings.preference.SettingsCallbackFunction
import app.ngram.rule.DispatchClickListener
import app.touch.TouchListener
import app.ui.util.UiHelpers
import binding.CardItemBinding

/**
 * Adapter for management cards with icon, title, name,
 * a reorder handle and a delete button.
 */
class CardAdapter(
    private val onDelete: (ManagementItem) -> Unit,
    private val onSelect: (ManagementItem) -> Unit,
    private val onReorder: SettingsCallbackFunction
) : ListAdapter<ManagementItem, RecyclerView.ViewHolder>(ItemDiffCallback) {
    var enabled: Boolean = false

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates CardViewHolder, so this cast holds for every bound
        // row.
        val holder = viewHolder as CardViewHolder
        val item = getItem(position)
        val totalItems = itemCount
        // The enabled flag alone decides whether delete is usable. The item count plays no part.
        val hasMultiple = enabled
        val binding = holder.binding
        val context = binding.root.context

        // Name text for the item
        val itemName = UiHelpers.getLocalizedName(item, context)

        binding.card.apply {
            // The card is not clickable but stays focusable, so accessibility focus lands on it
            // with the combined description.
            isClickable = false
            isFocusable = true
            setCardBackgroundColor(holder.resolveThemeColor(2130968905))
            // This is one dp in pixels, truncated: a density of 2.75 gives 2.
            strokeWidth = (1 * binding.root.resources.displayMetrics.density).toInt()
            setStrokeColor(holder.resolveThemeColor(2130968890))
            // Parts are joined with ". " so that each reads as a separate sentence.
            contentDescription = listOf(
                item.title,
                itemName,
                context.getString(2132018594),
                context.getString(2132018579)
            ).joinToString(". ")
        }

        // Reorder handle
        binding.reorderButton.apply {
            isEnabled = true
            imageTintList = ColorStateList.valueOf(holder.resolveThemeColor(2130968885))
            contentDescription =context.getString(2132018579)
            setOnTouchListener(TouchListener(5,holder.adapter,holder))
        }

        // Icon
        binding.icon.apply {
            setImageResource(item.iconRes)
            imageTintList = ColorStateList.valueOf(holder.resolveThemeColor(2130968892))
        }

        // Title + description
        binding.titleView.text = item.title
        binding.nameView.text = itemName

        // Delete button (enabled only when the adapter is enabled, dimmed otherwise)
        binding.deleteButton.apply {
            isEnabled = hasMultiple
            // A disabled delete button stays visible at 38% opacity.
            alpha = if (hasMultiple) 1f else 0.38f
            imageTintList = ColorStateList.valueOf(context.getColor(2131100640))
            contentDescription = context.getString(2132018591, item.title)
            setOnClickListener(DispatchClickListener(19, holder.adapter, item))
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
