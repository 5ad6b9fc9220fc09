/*
 * Feeds a RecyclerView one of two lists, chosen by the constructor used: setting cards in mode 0
 * or prompt-template management rows otherwise. onCreateViewHolder and onBindViewHolder both
 * branch on the mode, so the holder type and item type always match the constructor's list.
 * Setting cards get styling, a combined content description, a drag handle, a delete button and an
 * ItemAccessibilityDelegate. Management rows get a title, a subtitle, a toggle and three click
 * targets. The callbacks are stored untyped and cast back to their function types where they are
 * used.
 */
package app.preference

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.shortcut.async.CheckedChangeListener
import app.touch.TouchListener
import app.ui.util.UiHelpers
import binding.CardItemBinding
import binding.GemmaPromptTemplateItemBinding
import com.obvino.markdownhelperkeyboard.R
import com.google.android.material.switchmaterial.SwitchMaterial
import database.CandidateItem2
import gemma.template.ManagementViewHolder
import gemma.template.TemplateActionLambda
import gemma.template.TemplateClickListener
import gemma.template.TemplateDiffCallback

/**
 * Adapter for setting cards (mode 0) and for management items (any other mode).
 */
class SettingsAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    /**
     * The first constructor sets mode 1 and the second sets mode 0. Every override treats 0 as
     * setting cards and any other value as management rows.
     */
    val mode: Int
    /**
     * The three callback fields are typed Any because the modes store different function types. In
     * mode 0, onSelect is the (SettingDestination) -> Unit that the delete button calls, onMove
     * takes a ViewHolder, and onAction is the (String, Int) -> Boolean move callback. In mode 1,
     * onSelect takes (CandidateItem2, Boolean), and onMove and onAction hold TemplateActionLambda.
     */
    val onSelect: Any
    val onMove: Any
    val onAction: Any

    /**
     * Management constructor. The diff callback is cast unchecked to ItemCallback<Any>, so
     * submitted lists must hold items that TemplateDiffCallback can compare, which binding expects
     * to be CandidateItem2.
     */
    constructor(onDelete: (CandidateItem2, Boolean) -> Unit, onSelect: TemplateActionLambda, onMove: TemplateActionLambda) : super(TemplateDiffCallback as DiffUtil.ItemCallback<Any>) {
        this.mode = 1
        this.onSelect = onDelete
        this.onMove = onSelect
        this.onAction = onMove
    }

    /**
     * Setting-card constructor. The arguments are stored in the order given: onSelect, then
     * clickListener as onMove, then deleteListener as onAction. The accessibility delegate uses
     * onAction for its move calls.
     */
    constructor(onSelect: (SettingDestination) -> Unit, clickListener: (RecyclerView.ViewHolder) -> Unit, deleteListener: (String, Int) -> Boolean) : super(SettingItemDiffCallback.frequentComparator as DiffUtil.ItemCallback<Any>) {
        this.mode = 0
        this.onSelect = onSelect
        this.onMove = clickListener
        this.onAction = deleteListener
    }

    /**
     * viewType is not read. The layout and holder class depend only on mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val inflater = LayoutInflater.from(parent.context)
                val binding = CardItemBinding.inflate(inflater, parent)
                return CardViewHolder(this, binding)
            }
            else -> {
                // The row is inflated with attachToRoot set to false because RecyclerView attaches
                // holder views itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.gemma_prompt_template_item, parent, false)
                // Required children are checked in a fixed order: first_button, second_button,
                // toggle, subtitle_view, title_view. The first one missing throws a
                // NullPointerException naming its resource, so a layout lacking both first_button
                // and title_view reports first_button.
                val firstButton = ViewBindings.findChildViewById<View>(view, R.id.first_button) as ImageButton?
                if (firstButton != null) {
                    val secondButton = ViewBindings.findChildViewById<View>(view, R.id.second_button) as ImageButton?
                    if (secondButton != null) {
                        val toggle = ViewBindings.findChildViewById<View>(view, R.id.toggle) as SwitchMaterial?
                        if (toggle != null) {
                            val subtitleView = ViewBindings.findChildViewById<View>(view, R.id.subtitle_view) as TextView?
                            if (subtitleView != null) {
                                val titleView = ViewBindings.findChildViewById<View>(view, R.id.title_view) as TextView?
                                if (titleView != null) {
                                    return ManagementViewHolder(GemmaPromptTemplateItemBinding(view as ConstraintLayout, firstButton, secondButton, toggle, subtitleView, titleView))
                                }
                                val missingId = R.id.title_view
                                val resourceName = view.getResources().getResourceName(missingId)
                                throw NullPointerException("Missing required view with ID: " + resourceName)
                            }
                            val missingId = R.id.subtitle_view
                            val resourceName = view.getResources().getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                        val missingId = R.id.toggle
                        val resourceName = view.getResources().getResourceName(missingId)
                        throw NullPointerException("Missing required view with ID: " + resourceName)
                    }
                    val missingId = R.id.second_button
                    val resourceName = view.getResources().getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                val missingId = R.id.first_button
                val resourceName = view.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val holder = holder as CardViewHolder
                val setting = getItem(position) as SettingDestination
                val itemCount = itemCount
                val binding = holder.binding
                val context = binding.root.context
                val description = UiHelpers.summaryText(setting, context)
                val card = binding.card
                // The card is focusable but not clickable. Accessibility focus can rest on it to
                // read the combined description and to reach the move actions added at the end of
                // this branch.
                card.setClickable(false)
                card.setFocusable(true)
                card.setCardBackgroundColor(holder.resolveColor(R.attr.colorSurfaceContainer))
                // Converts one density-independent pixel to pixels and truncates. A density of
                // 2.75 gives a 2 px stroke, and a density of 1 gives 1 px.
                card.setStrokeWidth((1 * binding.root.resources.displayMetrics.density).toInt())
                card.setStrokeColor(holder.resolveColor(R.attr.colorOutline))
                val actionLabel = context.getString(R.string.setting_holder_action_entry)
                val cd = listOf(
                    setting.title,
                    description,
                    actionLabel,
                    context.getString(R.string.grab_and_move)
                )
                // Blank parts are dropped before joining with ". ". A card titled T with an empty
                // summary reads "T. <action label>. <grab and move>", with no empty segment.
                val filtered = cd
                    .filterNot { it.isBlank() }
                    .joinToString(". ")
                card.setContentDescription(filtered)

                val dragHandle = binding.dragHandle
                dragHandle.setVisibility(View.VISIBLE)
                dragHandle.setEnabled(true)
                dragHandle.setImageTintList(ColorStateList.valueOf(holder.resolveColor(R.attr.colorOnSurfaceVariant)))
                // The handle has its own description and touch listener, so it is announced and
                // dragged separately from the card.
                dragHandle.setContentDescription(context.getString(R.string.grab_and_move))
                dragHandle.setOnTouchListener(TouchListener(4, holder.adapter, holder))

                val icon = binding.icon
                icon.setImageResource(setting.iconRes)
                icon.setImageTintList(ColorStateList.valueOf(holder.resolveColor(R.attr.colorOutline)))

                binding.titleView.setText(setting.title)
                val summaryView = binding.summaryView
                summaryView.setText(description)
                // A blank summary is GONE rather than invisible, so the row takes no space for it.
                summaryView.setVisibility(if (description.isBlank()) View.GONE else View.VISIBLE)

                val deleteButton = binding.actionButton
                deleteButton.setImageResource(R.drawable.delete)
                deleteButton.setImageTintList(ColorStateList.valueOf(holder.resolveColor(R.attr.colorOutline)))
                // The delete button calls onSelect, the first argument of the setting constructor,
                // with this card's SettingDestination.
                deleteButton.setContentDescription(context.getString(R.string.setting_holder_delete_content_description, setting.title))
                // DispatchClickListener kind 12, whose merged class is not in the build: the card's delete.
                deleteButton.setOnClickListener { (holder.adapter.onSelect as (SettingDestination) -> Unit)(setting) }

                // The delegate gets this bind's position and itemCount. So the offered moves match
                // the list at bind time, and a move chosen there goes back through this adapter's
                // onAction.
                ViewCompat.setAccessibilityDelegate(
                    card,
                    ItemAccessibilityDelegate(
                        position,
                        holder,
                        setting,
                        itemCount,
                        holder.adapter,
                        0
                    )
                )
            }
            else -> {
                // The management row expects CandidateItem2 items, which matches what the first
                // constructor's diff callback compares.
                val holder = holder as ManagementViewHolder
                val item = getItem(position) as CandidateItem2
                val binding = holder.binding
                binding.titleView.setText(item.title)
                binding.subtitleView.setText(item.prompt)
                val toggle = binding.toggle
                val listener = CheckedChangeListener(this, item, 1)
                // A recycled row still carries the listener bound to its previous item. Detaching
                // it before setChecked keeps the new state from firing that listener, and the new
                // listener is attached only after the state is set.
                toggle.setOnCheckedChangeListener(null)
                toggle.setChecked(item.isEnabled)
                toggle.setOnCheckedChangeListener(listener)
                // The two buttons and the whole row each get a TemplateClickListener for the same
                // item. The listeners are told apart only by their last argument.
                binding.secondButton.setOnClickListener(TemplateClickListener(this, item, 0))
                binding.firstButton.setOnClickListener(TemplateClickListener(this, item, 1))
                binding.root.setOnClickListener(TemplateClickListener(this, item, 2))
            }
        }
    }
}
