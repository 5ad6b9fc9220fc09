/*
 * Lists user templates from UserTemplateViewModel and filters them while the user types, on the
 * user dictionary screen's layout binding. The collector stores each emission in templates and
 * redraws; text changes redraw from that same stored list, so a search never asks the repository
 * again. Tapping an item or the add button opens showEntryDialog, whose result goes to
 * addTemplate.
 */
package com.obvino.markdownhelperkeyboard.user_template.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.preference.UserTemplateListAdapter
import app.ui.listeners.matchRankOf
import app.ui.listeners.shortestMatchLengthOf
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.FragmentUserDictionaryBinding
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import userdictionary.showEntryDialog
import usertemplate.SuspendCallback

/**
 * The user templates that the keyboard offers for their readings: found by a search, added and
 * edited with the duplicate check.
 */
@AndroidEntryPoint(Fragment::class)
class UserTemplateFragment : Hilt_UserTemplateFragment() {

    private val viewModel: UserTemplateViewModel by viewModels()
    var binding: FragmentUserDictionaryBinding? = null
    /**
     * Assigned in onViewCreated before the search listener and the collector are set, because both
     * call showTemplates, which uses it.
     */
    private lateinit var adapter: UserTemplateListAdapter
    /**
     * Last list from the flow; empty until the first emission, so nothing shows before then.
     */
    private var templates: List<UserTemplate> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserDictionaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = UserTemplateListAdapter(SuspendCallback { showTemplateDialog(it) })
        val binding = binding!!
        binding.wordList.layoutManager = LinearLayoutManager(context)
        binding.wordList.adapter = adapter
        binding.fab.setOnClickListener { showTemplateDialog(null) }
        // Every edit runs the filter again over the stored list.
        binding.searchText.doAfterTextChanged { showTemplates() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.templates.collect {
                    templates = it
                    showTemplates()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** All templates, or those that match the search, the best matches first. */
    private fun showTemplates() {
        // Trimmed, so a query of only spaces counts as empty and shows every template.
        val query = binding?.searchText?.text?.toString().orEmpty().trim()
        // Templates with rank 3 or higher are dropped; the rest sort by rank ascending, ties by
        // the shorter match length, so rank 0 comes before rank 1 and, within one rank, a shorter
        // match comes first.
        adapter.submitList(
            if (query.isEmpty()) templates
            else templates.filter { matchRank(this, it, query) < 3 }
                .sortedWith(compareBy({ matchRank(this, it, query) }, { shortestMatchLength(this, it, query) }))
        )
    }

    private fun showTemplateDialog(template: UserTemplate?) =
        showEntryDialog(if (template == null) R.string.add_user_template else R.string.edit_user_template, template?.word, template?.reading,
            template?.posIndex ?: viewModel.nounIndex, viewModel.partOfSpeechList) { text, reading, posIndex ->
            viewModel.addTemplate(UserTemplate(id = template?.id ?: 0, word = text, reading = reading, posIndex = posIndex, posScore = template?.posScore ?: 0))
        }

    /**
     * Static helpers reading the template's reading and word in that order.
     */
    companion object {
        /** The search's order (match rank, then shortest match): by reading or word. */
        @JvmStatic
        fun matchRank(fragment: UserTemplateFragment, template: UserTemplate, query: String): Int =
            matchRankOf(query, template.reading, template.word)

        /**
         * Tie-breaker for templates with equal rank.
         */
        @JvmStatic
        fun shortestMatchLength(fragment: UserTemplateFragment, template: UserTemplate, query: String): Int =
            shortestMatchLengthOf(query, template.reading, template.word)
    }
}
