/*
 * Shows the Gemma prompt templates in a list and edits them through a dialog. onCreateView
 * inflates the binding, installs a SettingsAdapter built from callbacks that hold this fragment,
 * and wires the add button. onViewCreated then starts templateLifecycleContinuation in the view's
 * lifecycle scope. The add button and onTemplateSelected both lead to showEditor, whose save
 * button passes the typed title and prompt to the view model's save.
 */
package com.obvino.markdownhelperkeyboard.gemma.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.GemmaPromptTemplateBinding
import app.preference.SettingsAdapter
import dagger.hilt.android.AndroidEntryPoint
import database.CandidateItem2
import gemma.template.TemplateActionLambda
import gemma.template.TemplateToggleCallback
import gemma.template.templateLifecycleContinuation
import kotlinx.coroutines.launch

/**
 * The Gemma prompt templates: each row's switch enables it for the keyboard, a tap or the edit
 * button opens the editor, the delete button asks first; the add button makes a new one.
 */
@AndroidEntryPoint(Fragment::class)
class GemmaPromptTemplateFragment : Hilt_GemmaPromptTemplateFragment() {
    /**
     * viewModels returns a Lazy scoped to this fragment. It is read through value, so the view
     * model is obtained on first access, and the same instance is kept across configuration
     * changes.
     */
    val viewModelLazy = viewModels<GemmaPromptTemplateViewModel>()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     * Each new view gets a fresh adapter.
     */
    lateinit var adapter: SettingsAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view to container
        // itself. The binding is kept only as a local here.
        val binding = GemmaPromptTemplateBinding.inflate(inflater, container, false)
        // The two TemplateActionLambda instances differ only in their int argument, and each
        // callback holds a reference to this fragment.
        adapter = SettingsAdapter(TemplateToggleCallback(this), TemplateActionLambda(this, 0), TemplateActionLambda(this, 1))
        binding.templateList.adapter = adapter
        // A null template makes showEditor open empty, and saving then adds a new template.
        binding.addButton.setOnClickListener { showEditor(null) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the view lifecycle's scope, so the coroutine is cancelled when the view is
        // destroyed, even if the fragment itself lives on, for example on the back stack.
        viewLifecycleOwner.lifecycleScope.launch { templateLifecycleContinuation() }
    }

    /**
     * Public entry that opens the editor prefilled with the given template's title and prompt.
     */
    fun onTemplateSelected(template: CandidateItem2) = showEditor(template)

    private fun showEditor(template: CandidateItem2?) {
        val context = requireContext()
        // For a new template both fields start empty, since setText(null) on a TextView sets empty
        // text.
        val title = EditText(context).apply { setHint(R.string.gemma_prompt_template_title_hint); setText(template?.title) }
        val prompt = EditText(context).apply { setHint(R.string.gemma_prompt_template_prompt_hint); setText(template?.prompt) }
        // The field texts are read when save is pressed, not when the dialog is built, and empty
        // strings pass through as typed. A new template is saved enabled through the ?: true
        // default, while an existing one keeps its isEnabled. Cancel has no listener and only
        // dismisses the dialog.
        AlertDialog.Builder(context)
            .setView(LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; addView(title); addView(prompt) })
            .setPositiveButton(R.string.gemma_prompt_template_save) { _, _ ->
                viewModelLazy.value.save(template, title.text.toString(), prompt.text.toString(), template?.isEnabled ?: true)
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
