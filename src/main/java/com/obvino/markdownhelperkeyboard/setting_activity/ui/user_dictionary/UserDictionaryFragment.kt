/*
 * Lists the words from the view model's words flow, filtered and ranked by the search box, and
 * saves new or edited entries through viewModel.addWord. The words are collected only while the
 * view is started and are kept in a field, so a search re-filters without re-reading the flow. Two
 * document launchers are registered at construction. The import launcher hands the chosen file's
 * bytes to viewModel.importWords and shows its result, and the export launcher writes every word
 * as one line. The mode argument starts one of them, but only on first creation.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.preference.UserWordListAdapter
import app.ui.listeners.matchRankOf
import app.ui.listeners.shortestMatchLengthOf
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.FragmentUserDictionaryBinding
import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import userdictionary.showEntryDialog
import userdictionary.ReceiverCallback

/**
 * The user dictionary: its words, found by a search, added and edited with the duplicate check.
 * Opened as the import or export destination (argument "mode"), it first reads words from a text
 * file (TSV or CSV) or writes them to one.
 */
@AndroidEntryPoint(Fragment::class)
class UserDictionaryFragment : Hilt_UserDictionaryFragment() {

    private val viewModel: UserDictionaryViewModel by viewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView. showWords reads it through safe calls, so
     * a search event after the view is gone sees an empty query.
     */
    var binding: FragmentUserDictionaryBinding? = null
    private lateinit var adapter: UserWordListAdapter
    /**
     * The latest list from the flow. showWords filters this copy, so typing does not have to
     * collect again.
     */
    private var words: List<UserWord> = emptyList()

    /**
     * Activity-result launchers must be registered before the fragment is created, hence the field
     * initialisers. A cancelled picker returns null, which is ignored.
     */
    private val importLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let { importFrom(it) }
    }
    /**
     * The MIME type text/tab-separated-values is fixed here; the suggested file name is given at
     * launch.
     */
    private val exportLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("text/tab-separated-values")) { uri ->
        uri?.let { exportTo(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserDictionaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tapping a listed word opens the dialog in edit mode for that word.
        adapter = UserWordListAdapter(ReceiverCallback { showWordDialog(it) })
        val binding = binding!!
        binding.wordList.layoutManager = LinearLayoutManager(context)
        binding.wordList.adapter = adapter
        binding.fab.setOnClickListener { showWordDialog(null) }
        binding.searchText.doAfterTextChanged { showWords() }
        // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts on
        // return. Each restart delivers the flow's current list again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.words.collect {
                    words = it
                    showWords()
                }
            }
        }
        // Skipped on recreation, so a rotation does not reopen the picker. The result of a picker
        // already open is still delivered to the registered callback.
        if (savedInstanceState == null) {
            when (arguments?.getString("mode")) {
                "import" -> importLauncher.launch(arrayOf("text/*", "application/octet-stream"))
                "export" -> exportLauncher.launch("user_dictionary.txt")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** All words, or those that match the search, the best matches first. */
    private fun showWords() {
        // The query is trimmed, so a blank query shows every word in flow order.
        val query = binding?.searchText?.text?.toString().orEmpty().trim()
        adapter.submitList(
            if (query.isEmpty()) words
            else words.filter { matchRank(this, it, query) < 3 }
                .sortedWith(compareBy({ matchRank(this, it, query) }, { shortestMatchLength(this, it, query) }, { it.reading }, { it.word }))
        )
    }

    /**
     * With no word, the dialog starts empty with the noun index and the entry gets id 0 and
     * posScore 0. When editing, the word's id and posScore are carried into the saved entry.
     */
    private fun showWordDialog(word: UserWord?) =
        showEntryDialog(if (word == null) R.string.add_user_word else R.string.edit_user_word, word?.word, word?.reading,
            word?.posIndex ?: viewModel.nounIndex, viewModel.partOfSpeechList) { text, reading, posIndex ->
            viewModel.addWord(UserWord(id = word?.id ?: 0, word = text, reading = reading, posIndex = posIndex, posScore = word?.posScore ?: 0))
        }

    /** Adds the words of a text file. */
    private fun importFrom(uri: Uri) {
        // Runs in the fragment's lifecycleScope, not the view's. An IOException or a null stream
        // ends the import without any toast.
        lifecycleScope.launch {
            val bytes = try {
                requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() }
            } catch (e: IOException) {
                null
            } ?: return@launch
            Toast.makeText(context, viewModel.importWords(bytes), Toast.LENGTH_LONG).show()
        }
    }

    /** Writes the words as tab-separated lines: reading, word, part of speech. */
    private fun exportTo(uri: Uri) {
        lifecycleScope.launch {
            // first() takes the flow's current list once, and each line ends with a newline. A
            // posIndex outside partOfSpeechList writes an empty third column; for example, index 5
            // with three names gives "reading\tword\t\n".
            val text = viewModel.words.first().joinToString("") {
                "${it.reading}\t${it.word}\t${viewModel.partOfSpeechList.getOrElse(it.posIndex) { "" }}\n"
            }
            // Mode "wt" truncates the target, so a shorter export leaves no old bytes behind.
            // toByteArray encodes the text as UTF-8.
            requireContext().contentResolver.openOutputStream(uri, "wt")?.use { it.write(text.toByteArray()) }
            Toast.makeText(context, R.string.user_dictionary_exported, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Static helpers used as sort and filter keys. Each passes the query, the reading and the word
     * to matchRankOf or shortestMatchLengthOf.
     */
    companion object {
        /** The search's order (match rank, then shortest match): by reading or word. */
        @JvmStatic
        fun matchRank(fragment: UserDictionaryFragment, word: UserWord, query: String): Int =
            matchRankOf(query, word.reading, word.word)

        @JvmStatic
        fun shortestMatchLength(fragment: UserDictionaryFragment, word: UserWord, query: String): Int =
            shortestMatchLengthOf(query, word.reading, word.word)
    }
}
