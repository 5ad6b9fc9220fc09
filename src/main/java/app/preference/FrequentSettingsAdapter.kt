package app.preference

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.touch.TouchListener
import app.ui.util.UiHelpers
import binding.CardItemBinding
import com.obvino.markdownhelperkeyboard.R

/**
 * Adapter for setting cards: the frequent settings that the editor reorders and deletes (mode 0 of
 * SettingsAdapter, split off).
 */
@Suppress("UNCHECKED_CAST")
class FrequentSettingsAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    /** Deletes a setting from the list. */
    val onSelect: (SettingDestination) -> Unit
    /** Starts dragging a row (the drag handle's TouchListener). */
    val onMove: (RecyclerView.ViewHolder) -> Unit
    /** Moves a setting by the given step; SettingAccessibilityDelegate's move actions call it. */
    val onAction: (String, Int) -> Boolean

    /**
     * onAction holds the move by a step (the body of SettingsCallbackFunction kind 1) that
     * SettingAccessibilityDelegate calls for its move actions.
     */
    constructor(onSelect: (SettingDestination) -> Unit, clickListener: (RecyclerView.ViewHolder) -> Unit, deleteListener: (String, Int) -> Boolean) : super(SettingItemDiffCallback.frequentComparator as DiffUtil.ItemCallback<Any>) {
        this.onSelect = onSelect
        this.onMove = clickListener
        this.onAction = deleteListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CardItemBinding.inflate(inflater, parent)
        return CardViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as CardViewHolder
        val setting = getItem(position) as SettingDestination
        // This is read once per bind for the accessibility delegate, which uses it to
        // decide whether move-down is offered.
        val itemCount = itemCount
        val binding = holder.binding
        val context = binding.root.context
        val description = UiHelpers.summaryText(setting, context)
        val card = binding.card
        // The card is not clickable but is focusable, so it can hold accessibility focus
        // and the delegate's actions without handling taps itself.
        card.setClickable(false)
        card.setFocusable(true)
        card.setCardBackgroundColor(holder.resolveColor(R.attr.colorSurfaceContainer))
        // 1 dp is converted to pixels and truncated: density 2.75 gives 2 px, and density
        // 1 gives 1 px.
        card.setStrokeWidth((1 * binding.root.resources.displayMetrics.density).toInt())
        card.setStrokeColor(holder.resolveColor(R.attr.colorOutline))
        val actionLabel = context.getString(R.string.setting_holder_action_entry)
        val cd = listOf(
            setting.title,
            description,
            actionLabel,
            context.getString(R.string.grab_and_move)
        )
        // Blank parts are dropped before joining, so an empty description leaves no stray
        // separator: ["Sound", "", "Open", "Move"] becomes "Sound. Open. Move".
        val filtered = cd
            .filterNot { it.isBlank() }
            .joinToString(". ")
        card.setContentDescription(filtered)

        val dragHandle = binding.dragHandle
        dragHandle.setVisibility(View.VISIBLE)
        dragHandle.setEnabled(true)
        dragHandle.setImageTintList(ColorStateList.valueOf(holder.resolveColor(R.attr.colorOnSurfaceVariant)))
        dragHandle.setContentDescription(context.getString(R.string.grab_and_move))
        dragHandle.setOnTouchListener(TouchListener(4, holder.adapter, holder))

        val icon = binding.icon
        icon.setImageResource(setting.iconRes)
        icon.setImageTintList(ColorStateList.valueOf(holder.resolveColor(R.attr.colorOutline)))

        binding.titleView.setText(setting.title)
        val summaryView = binding.summaryView
        summaryView.setText(description)
        // GONE is used rather than INVISIBLE so an empty summary takes no space.
        summaryView.setVisibility(if (description.isBlank()) View.GONE else View.VISIBLE)

        val deleteButton = binding.actionButton
        deleteButton.setImageResource(R.drawable.delete)
        deleteButton.setImageTintList(ColorStateList.valueOf(holder.resolveColor(R.attr.colorOutline)))
        deleteButton.setContentDescription(context.getString(R.string.setting_holder_delete_content_description, setting.title))
        // DispatchClickListener kind 12, whose merged class is not in the build: the card's delete.
        deleteButton.setOnClickListener { holder.adapter.onSelect(setting) }

        ViewCompat.setAccessibilityDelegate(
            card,
            SettingAccessibilityDelegate(
                position,
                holder,
                setting,
                itemCount,
                holder.adapter
            )
        )
    }
}
