package com.obvino.markdownhelperkeyboard.user_template.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.preference.UserTemplateListAdapter
import app.ui.listeners.UserTemplateMatchLengthComparator
import app.ui.listeners.UserTemplateMatchRankComparator
import app.ui.listeners.matchRankOf
import app.ui.listeners.shortestMatchLengthOf
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.FragmentUserDictionaryBinding
import com.obvino.markdownhelperkeyboard.user_template.database.UserTemplate
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import userdictionary.AddWordResult
import usertemplate.SuspendCallback

/**
 * The user templates that the keyboard offers for their readings: found by a search, added and
 * edited with the duplicate check.
 */
@AndroidEntryPoint(Fragment::class)
class UserTemplateFragment : Hilt_UserTemplateFragment() {

    private val viewModel: UserTemplateViewModel by viewModels()
    var binding: FragmentUserDictionaryBinding? = null
    private lateinit var adapter: UserTemplateListAdapter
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
        val query = binding?.searchText?.text?.toString().orEmpty().trim()
        adapter.submitList(
            if (query.isEmpty()) templates
            else templates.filter { matchRank(this, it, query) < 3 }
                .sortedWith(UserTemplateMatchLengthComparator(UserTemplateMatchRankComparator(this, query), this, query))
        )
    }

    private fun showTemplateDialog(template: UserTemplate?) {
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_user_word, null)
        val wordText = dialogView.findViewById<EditText>(R.id.user_word_edit)
        val readingText = dialogView.findViewById<EditText>(R.id.user_word_reading_edit)
        val posSpinner = dialogView.findViewById<Spinner>(R.id.user_word_pos)
        posSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, viewModel.partOfSpeechList)
        posSpinner.setSelection(template?.posIndex ?: viewModel.nounIndex)
        template?.let {
            wordText.setText(it.word)
            readingText.setText(it.reading)
        }
        AlertDialog.Builder(requireContext())
            .setTitle(if (template == null) R.string.add_user_template else R.string.edit_user_template)
            .setView(dialogView)
            .setPositiveButton(R.string.add_user_word_dialog_button_save) { _, _ ->
                val newTemplate = UserTemplate(
                    id = template?.id ?: 0,
                    word = wordText.text.toString().trim(),
                    reading = readingText.text.toString().trim(),
                    posIndex = posSpinner.selectedItemPosition,
                    posScore = template?.posScore ?: 0,
                )
                if (newTemplate.word.isEmpty() || newTemplate.reading.isEmpty()) return@setPositiveButton
                lifecycleScope.launch {
                    val message = when (viewModel.addTemplate(newTemplate)) {
                        AddWordResult.Duplicate -> R.string.user_word_duplicate
                        AddWordResult.Updated -> R.string.user_word_saved
                        AddWordResult.Error -> R.string.user_word_error
                    }
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    companion object {
        /** The search's order (UserTemplateMatchRankComparator, UserTemplateMatchLengthComparator): by reading or word. */
        @JvmStatic
        fun matchRank(fragment: UserTemplateFragment, template: UserTemplate, query: String): Int =
            matchRankOf(query, template.reading, template.word)

        @JvmStatic
        fun shortestMatchLength(fragment: UserTemplateFragment, template: UserTemplate, query: String): Int =
            shortestMatchLengthOf(query, template.reading, template.word)
    }
}
