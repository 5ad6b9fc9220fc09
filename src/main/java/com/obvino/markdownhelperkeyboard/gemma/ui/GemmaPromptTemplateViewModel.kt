/*
 * Holds the prompt template list as a StateFlow and runs the screen's reads and writes as
 * coroutines in viewModelScope. That scope outlives the fragment's view and is cancelled when the
 * view model is cleared.
 */
package com.obvino.markdownhelperkeyboard.gemma.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clipboard3.GemmaPromptTemplateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import database.CandidateItem2
import gemma.template.deleteTemplateContinuation
import gemma.template.fetchTemplatesContinuation
import gemma.template.insertTemplateContinuation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The Gemma prompt templates in their order; the screen's edits go to the repository. */
@HiltViewModel
class GemmaPromptTemplateViewModel @Inject constructor(
    val repository: GemmaPromptTemplateRepository,
) : ViewModel() {
    /**
     * Starts as an empty list, so a collector's first value is empty.
     */
    val templates = MutableStateFlow<List<CandidateItem2>>(emptyList())

    init {
        // Runs once per view model instance, when it is created, not on each view the fragment
        // builds.
        viewModelScope.launch { fetchTemplatesContinuation() }
    }

    /** A null [template] adds a new one. */
    fun save(template: CandidateItem2?, title: String, prompt: String, isEnabled: Boolean) =
        viewModelScope.launch { insertTemplateContinuation(template, title, prompt, isEnabled) }

    /**
     * Returns the launched Job, like save, so a caller may wait on or cancel the deletion.
     */
    fun delete(template: CandidateItem2) = viewModelScope.launch { deleteTemplateContinuation(template) }
}
