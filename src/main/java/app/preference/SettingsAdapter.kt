package app.preference

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.shortcut.async.CheckedChangeListener
import binding.GemmaPromptTemplateItemBinding
import com.obvino.markdownhelperkeyboard.R
import com.google.android.material.switchmaterial.SwitchMaterial
import database.CandidateItem2
import gemma.template.ManagementViewHolder
import gemma.template.TemplateActionLambda
import gemma.template.TemplateClickListener
import gemma.template.TemplateDiffCallback

/**
 * Adapter for management items (mode 1; the setting cards of mode 0 are FrequentSettingsAdapter now).
 */
class SettingsAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    /**
     * 1 means management items (0, the setting cards, is FrequentSettingsAdapter now). The mode
     * picks the view holder type, the binding, and what the three callback properties hold.
     */
    val mode: Int
    /**
     * These are typed Any because each constructor stores different callback types. Readers cast
     * them by mode, and a cast meant for the other mode fails.
     */
    val onSelect: Any
    val onMove: Any
    val onAction: Any

    /**
     * Management mode stores the arguments by position: onDelete goes to onSelect, onSelect to
     * onMove, and onMove to onAction.
     */
    constructor(onDelete: (CandidateItem2, Boolean) -> Unit, onSelect: TemplateActionLambda, onMove: TemplateActionLambda) : super(TemplateDiffCallback as DiffUtil.ItemCallback<Any>) {
        this.mode = 1
        this.onSelect = onDelete
        this.onMove = onSelect
        this.onAction = onMove
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            else -> {
                // attachToRoot is false because RecyclerView attaches item views itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.gemma_prompt_template_item, parent, false)
                // Required children are checked in the order first_button, second_button, toggle,
                // subtitle_view, title_view. The first missing one throws NullPointerException
                // naming its resource.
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
                                    // The layout root must be a ConstraintLayout, or this cast
                                    // throws.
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
            else -> {
                val holder = holder as ManagementViewHolder
                val item = getItem(position) as CandidateItem2
                val binding = holder.binding
                binding.titleView.setText(item.title)
                binding.subtitleView.setText(item.prompt)
                val toggle = binding.toggle
                val listener = CheckedChangeListener(this, item, 1)
                // The listener is cleared before setChecked, so restoring a recycled row's state
                // fires no listener. The new listener is attached afterwards.
                toggle.setOnCheckedChangeListener(null)
                toggle.setChecked(item.isEnabled)
                toggle.setOnCheckedChangeListener(listener)
                // The last argument tells the three listeners apart: 0 for the second button, 1
                // for the first button, 2 for the whole row.
                binding.secondButton.setOnClickListener(TemplateClickListener(this, item, 0))
                binding.firstButton.setOnClickListener(TemplateClickListener(this, item, 1))
                binding.root.setOnClickListener(TemplateClickListener(this, item, 2))
            }
        }
    }
}
