package gemma.template

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ListAdapter
import binding.GemmaPromptTemplateItemBinding
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment
import database.CandidateItem2
import kotlinx.coroutines.launch

/**
 * The Gemma prompt template rows (mode 1 of SettingsAdapter, split off). As there, onSelect takes a
 * row's switch, onMove a tap on the row or its second button, onAction the first button.
 */
class TemplateAdapter(
    val onSelect: (CandidateItem2, Boolean) -> Unit,
    val onMove: TemplateActionLambda,
    val onAction: TemplateActionLambda,
) : ListAdapter<CandidateItem2, ManagementViewHolder>(TemplateDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ManagementViewHolder(GemmaPromptTemplateItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ManagementViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        binding.titleView.text = item.title
        binding.subtitleView.text = item.prompt
        // The listener is cleared before setChecked, so restoring a recycled row's state fires none.
        binding.toggle.setOnCheckedChangeListener(null)
        binding.toggle.isChecked = item.isEnabled
        binding.toggle.setOnCheckedChangeListener(TemplateCheckedChangeListener(this, item))
        binding.secondButton.setOnClickListener(TemplateClickListener(this, item, 0))
        binding.firstButton.setOnClickListener(TemplateClickListener(this, item, 1))
        binding.root.setOnClickListener(TemplateClickListener(this, item, 2))
    }
}

/** A row's switch hands the template and its new state to the adapter (else branch of CheckedChangeListener, split off). */
class TemplateCheckedChangeListener(private val adapter: TemplateAdapter, private val item: CandidateItem2) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) = adapter.onSelect(item, isChecked)
}

/** Switches a template on or off through the screen's view model (kind 2 of SettingsCallbackFunction, split off). */
class TemplateToggleCallback(private val fragment: GemmaPromptTemplateFragment) : (CandidateItem2, Boolean) -> Unit {
    override fun invoke(template: CandidateItem2, enabled: Boolean) {
        val viewModel = fragment.viewModelLazy.value
        // The update runs in viewModelScope, so it finishes after this returns.
        viewModel.viewModelScope.launch { viewModel.touchTemplateContinuation(template, enabled) }
    }
}
