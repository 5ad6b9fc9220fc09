/*
 * Shows the entries of LearnRepository, filters and ranks them by the search text, and edits a
 * tapped entry's word, reading and score in a dialog. Two menu items, and the "import" mode on a
 * fresh start, open a document picker. Its result goes to UriResultListener with kind 0 for
 * learning data or kind 1 for user words. entries caches the repository's latest list as
 * reading-entity pairs. showEntries rebuilds the adapter's list from that cache whenever the data
 * or the query changes.
 */
package com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clipboard3.LearnRepository
import app.clipboard3.UserWordRepository
import app.keyboard.util.DictionaryTextParser
import app.ui.listeners.LearnEditConfirmListener
import app.ui.listeners.UriResultListener
import app.ui.listeners.matchRankOf
import app.ui.listeners.shortestMatchLengthOf
import com.google.android.material.textfield.TextInputEditText
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.FragmentUserDictionaryBinding
import com.obvino.markdownhelperkeyboard.learning.database.LearnEntity
import com.obvino.markdownhelperkeyboard.setting_activity.ui.user_dictionary.UserDictionaryViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The learning dictionary: the learned entries (reading and word), found by a search and edited;
 * learning data and user dictionary words are read in from text files. Opened as the import
 * destination (argument "mode"), it first asks for a learning data file.
 */
@AndroidEntryPoint(Fragment::class)
class DictionaryLearnFragment : Hilt_DictionaryLearnFragment() {

    @Inject
    lateinit var learnRepository: LearnRepository

    @Inject
    lateinit var userWordRepository: UserWordRepository

    /**
     * Scoped to this fragment; it is used only to import user dictionary words.
     */
    private val userDictionary: UserDictionaryViewModel by viewModels()
    var binding: FragmentUserDictionaryBinding? = null
    private val adapter = LearnAdapter()
    /**
     * Each pair holds the entry's reading (input) and the entry itself. The reading is the last
     * sort key of a search.
     */
    private var entries: List<Pair<String, LearnEntity>> = emptyList()

    /**
     * Activity result launchers must be registered before the fragment starts, so they are created
     * as property initializers.
     */
    private val learnDataLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UriResultListener(this, 0))
    private val userWordsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UriResultListener(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUserDictionaryBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        // The shared layout's floating button has no use on this screen.
        binding.fab.isVisible = false
        binding.wordList.layoutManager = LinearLayoutManager(context)
        binding.wordList.adapter = adapter
        // Every edit of the search text filters the cached entries again without querying the
        // repository.
        binding.searchText.doAfterTextChanged { showEntries() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission replaces the cache and redraws with the current query, so an
                // active search stays applied after an edit or an import.
                learnRepository.entities.collect { list ->
                    entries = list.map { it.input to it }
                    showEntries()
                }
            }
        }
        // Tied to viewLifecycleOwner, so the menu items are removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.add(Menu.NONE, 0, Menu.NONE, R.string.import_learn_data)
                menu.add(Menu.NONE, 1, Menu.NONE, R.string.import_user_words)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Item 0 opens the learning data picker; any other id opens the user words picker.
                pickDocument(if (menuItem.itemId == 0) learnDataLauncher else userWordsLauncher)
                return true
            }
        }, viewLifecycleOwner)
        // The saved state check keeps the picker from opening again when the fragment is
        // recreated.
        if (savedInstanceState == null && arguments?.getString("mode") == "import") pickDocument(learnDataLauncher)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun pickDocument(launcher: androidx.activity.result.ActivityResultLauncher<Intent>) =
        launcher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))

    private fun showEntries() {
        // Trimming makes a query of only spaces show every entry.
        val query = binding?.searchText?.text?.toString().orEmpty().trim()
        // Entries ranked 3 or higher are dropped. The rest are sorted by rank, then by shortest
        // match length, then by reading. Each rank is computed once for the filter and again
        // during the sort.
        adapter.items = if (query.isEmpty()) entries
        else entries.filter { matchRank(this, it, query) < 3 }
            .sortedWith(compareBy({ matchRank(this, it, query) }, { shortestMatchLength(this, it, query) }, { it.first }))
        // This adapter does no diffing, so the whole list is rebound.
        adapter.notifyDataSetChanged()
    }

    private fun showEditDialog(entry: LearnEntity) {
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_learn_edit, null)
        // The keyword field shows the word (out) and the reading field shows input;
        // LearnEditConfirmListener reads them back.
        val keyword = dialogView.findViewById<TextInputEditText>(R.id.learn_keyword).apply { setText(entry.out) }
        val reading = dialogView.findViewById<TextInputEditText>(R.id.learn_reading).apply { setText(entry.input) }
        val score = dialogView.findViewById<TextInputEditText>(R.id.learn_score).apply { setText(entry.score.toString()) }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.edit_learn_entry)
            .setView(dialogView)
            .setPositiveButton(R.string.add_user_word_dialog_button_save, LearnEditConfirmListener(keyword, reading, score, entry, this))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * copy keeps every property other than the three edited ones.
     */
    suspend fun updateLearnEntry(entry: LearnEntity, keyword: String, reading: String, score: Short) =
        learnRepository.update(entry.copy(input = reading, out = keyword, score = score))

    /** Learns each line of a text file: reading, word and, in the third field, a score. */
    suspend fun importLearnData(uri: Uri) {
        // A file that cannot be opened or read makes readBytes return null; the import then ends
        // with no toast.
        val result = DictionaryTextParser.parseDictionaryBytes(readBytes(uri) ?: return)
        // The third field is the score. If it is missing, not numeric or outside Short's range,
        // the score is 0; for example "40000" gives 0.
        result.entries.forEach { learnRepository.insert(LearnEntity(it.reading, it.word, it.pos?.toShortOrNull() ?: 0)) }
        // The count is the number of parsed entries, not the number of rows that changed.
        Toast.makeText(context, getString(R.string.learn_data_imported, result.entries.size), Toast.LENGTH_SHORT).show()
    }

    /** Adds the words of a text file to the user dictionary, as its own import does. */
    suspend fun importUserWords(uri: Uri) {
        // importWords returns the message that is shown.
        Toast.makeText(context, userDictionary.importWords(readBytes(uri) ?: return), Toast.LENGTH_LONG).show()
    }

    /** Runs a dialog's learning [task] (MultiActionClickListener kind 2); [displayName] tells that it is done. */
    fun runLearnTask(displayName: String, task: suspend () -> Unit) {
        // The coroutine is cancelled if the view is destroyed first, and then no toast appears.
        // Calling this while there is no view throws from viewLifecycleOwner.
        viewLifecycleOwner.lifecycleScope.launch {
            task()
            Toast.makeText(context, displayName, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * For example, buildLabel("Delete", "abc") gives "Delete: abc".
     */
    fun buildLabel(verb: String, reading: String) = "$verb: $reading"

    /**
     * A null stream from openInputStream also gives null. FileNotFoundException is an IOException
     * and is caught; any other exception propagates. use closes the stream.
     */
    private fun readBytes(uri: Uri): ByteArray? = try {
        requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() }
    } catch (e: IOException) {
        null
    }

    /** The learned entries: word over reading and score; a tap edits the entry. */
    private inner class LearnAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replaced whole by showEntries, never edited in place.
         */
        var items: List<Pair<String, LearnEntity>> = emptyList()

        /**
         * Rows use the platform's two-line item. The holder has no fields; its views are found by
         * id at bind time.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        ) {}

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = items[position].second
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = entry.out
            // For example, reading "abc" with score 12 shows "abc  (12)".
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = "${entry.input}  (${entry.score})"
            // The listener captures the entry of this bind; rebinding the row replaces it.
            holder.itemView.setOnClickListener { showEditDialog(entry) }
        }
    }

    /**
     * Both functions ignore the fragment and pass the query, the reading and then the word to the
     * shared matching helpers.
     */
    companion object {
        /** The search's order (match rank, then shortest match): by reading or word. */
        @JvmStatic
        fun matchRank(fragment: DictionaryLearnFragment, item: Pair<String, LearnEntity>, query: String): Int =
            matchRankOf(query, item.first, item.second.out)

        @JvmStatic
        fun shortestMatchLength(fragment: DictionaryLearnFragment, item: Pair<String, LearnEntity>, query: String): Int =
            shortestMatchLengthOf(query, item.first, item.second.out)
    }
}
