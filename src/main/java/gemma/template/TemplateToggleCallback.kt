package gemma.template

import androidx.lifecycle.viewModelScope
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment
import database.CandidateItem2
import kotlinx.coroutines.launch

/** Switches a template on or off through the screen's view model (kind 2 of SettingsCallbackFunction, which is not in the build). */
class TemplateToggleCallback(private val fragment: GemmaPromptTemplateFragment) : (CandidateItem2, Boolean) -> Unit {
    override fun invoke(template: CandidateItem2, enabled: Boolean) {
        val viewModel = fragment.viewModelLazy.value
        // The update runs in viewModelScope, so it finishes after this returns.
        viewModel.viewModelScope.launch { viewModel.touchTemplateContinuation(template, enabled) }
    }
}
