/*
 * Lists the user's two- and three-node n-gram rules and lets the user add, edit, delete, export
 * and import them. Two LiveData streams from NgramRuleViewModel fill cached lists, which
 * updateAdapter merges into one keyed list. Tapping a card looks its rule up again by nodeId and
 * opens the matching dialog. The dialogs check the id and adjustment fields here, then pass the
 * parsed values to the view model, which does every rule write. Export and import go through the
 * system document picker: the menu picks a launcher, whose callback writes JSON to the chosen file
 * or reads it back.
 */
package com.obvino.markdownhelperkeyboard.ngram_rule.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import binding.PanelBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvino.markdownhelperkeyboard.R
import dagger.hilt.android.AndroidEntryPoint
import iddef.NodeIdEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ngram.rule.CardItemAdapter
import app.ngram.rule.ListItem as KeyedListItem
import app.ngram.rule.ListItemType
import app.ngram.rule.ThreeNodeRuleItem
import app.ngram.rule.TwoNodeRuleItem
import java.io.BufferedReader
import java.io.InputStreamReader

@AndroidEntryPoint(Fragment::class)
class NgramRuleFragment : Hilt_NgramRuleFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep a
     * destroyed view hierarchy.
     */
    private var _binding: PanelBinding? = null
    /**
     * Throws if read outside that window, for example from a callback that outlives the view.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated before the observers are attached, so updateAdapter never runs
     * before it is set.
     */
    private lateinit var adapter: CardItemAdapter

    private val viewModel: NgramRuleViewModel by viewModels()
    /**
     * Latest emission of each rule stream, kept so either observer can rebuild the combined list
     * without waiting for the other; both start empty.
     */
    private var twoNodeRules: List<TwoNodeRuleItem> = emptyList()
    private var threeNodeRules: List<ThreeNodeRuleItem> = emptyList()

    /**
     * Registered at construction, because the Activity Result API needs registration before the
     * fragment is started; only a successful pick that returns a document uri leads to an import.
     */
    private val importLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { importFromUri(it) }
        }
    }

    /**
     * Runs after the user picks a file to create; the rules are serialized only at that point, so
     * the file holds the rules as stored when it is written.
     */
    private val exportLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        result.data?.data?.let { safeUri ->
            lifecycleScope.launch {
                try {
                    // Suspends inside lifecycleScope, so it is cancelled if the fragment's
                    // lifecycle is destroyed before it returns.
                    val data = viewModel.exportAllRulesAsJson()
                    withContext(Dispatchers.IO) {
                        // Mode "wt" opens for writing and truncates, so an existing file is
                        // replaced rather than partly overwritten.
                        val outputStream = requireActivity().contentResolver.openOutputStream(safeUri, "wt")
                        // use closes the stream even if the write throws; a null stream skips the
                        // write.
                        outputStream?.use { stream ->
                            stream.write(data.toByteArray())
                        }
                    }
                    Toast.makeText(requireContext(), R.string.ngram_rules_export_succeeded, Toast.LENGTH_SHORT).show()
                } catch (e: Exception) {
                    // Reached by failures from serialization and from opening or writing the file
                    // alike.
                    Log.e("NgramRuleFragment", "Export failed", e)
                    Toast.makeText(requireContext(), R.string.ngram_rules_export_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Reads the whole picked file as text off the main thread, parses it with Gson into
     * NgramRuleBackup and passes each list to the view model; every outcome ends in a toast except
     * a null parse result.
     */
    private fun importFromUri(uri: Uri) {
        lifecycleScope.launch {
            try {
                val jsonString = withContext(Dispatchers.IO) {
                    // A null stream from the resolver makes jsonString null, which the blank check
                    // below treats like an empty file.
                    requireActivity().contentResolver.openInputStream(uri)?.use { inputStream ->
                        BufferedReader(InputStreamReader(inputStream)).readText()
                    }
                }
                // Example: a file holding only whitespace is reported as empty without reaching
                // Gson.
                if (jsonString.isNullOrBlank()) {
                    Toast.makeText(requireContext(), R.string.ngram_rules_import_file_is_empty, Toast.LENGTH_SHORT).show()
                    return@launch
                }

                val gson = Gson()
                val type = object : TypeToken<NgramRuleBackup>() {}.type
                // Gson fills fields by reflection and does not enforce Kotlin non-null types, so a
                // list absent from the JSON arrives as null even though the property is declared
                // non-null.
                val backupData: NgramRuleBackup? = gson.fromJson<NgramRuleBackup>(jsonString, type)

                if (backupData != null) {
                    // The safe calls skip a missing list; each insert is launched in the view
                    // model's scope, so the success toast appears once the writes are started, not
                    // when they finish.
                    backupData.twoNodeRules?.let { viewModel.insertAllTwoNodeRules(it) }
                    backupData.threeNodeRules?.let { viewModel.insertAllThreeNodeRules(it) }
                    Toast.makeText(requireContext(), R.string.ngram_rules_import_succeeded, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                // Reached by unreadable files and by malformed JSON, which Gson reports as an
                // exception.
                Log.e("NgramRuleFragment", "Import failed", e)
                Toast.makeText(requireContext(), R.string.ngram_rules_import_failed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The back callback, the menu provider and both observers are bound to viewLifecycleOwner, so
     * they are removed when the view is destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back closes this screen by popping the parent back stack, the same as the cancel button.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            parentFragmentManager.popBackStack()
        }

        // Card taps come back with their KeyedListItem, which handleEditClick maps to the cached
        // rule.
        adapter = CardItemAdapter { item -> handleEditClick(item) }

        binding.itemList.adapter = adapter

        binding.cancelButton.setOnClickListener { parentFragmentManager.popBackStack() }
        // The action button first asks which kind of rule to add.
        binding.actionButton.setOnClickListener { showAddRuleDialog() }
        // The action bar's menu saves all rules to a JSON file and reads them back.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.ngram_rule_menu, menu)

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // The when yields the document intent or returns false for items this provider
                // does not own; both intents then get the openable category and the JSON MIME
                // type.
                val intent = when (menuItem.itemId) {
                    // EXTRA_TITLE is the file name the picker suggests for the new document.
                    R.id.ngram_rules_export -> Intent(Intent.ACTION_CREATE_DOCUMENT).putExtra(Intent.EXTRA_TITLE, "ngram_rules.json")
                    R.id.ngram_rules_import -> Intent(Intent.ACTION_OPEN_DOCUMENT)
                    else -> return false
                }.addCategory(Intent.CATEGORY_OPENABLE).setType("application/json")
                (if (menuItem.itemId == R.id.ngram_rules_export) exportLauncher else importLauncher).launch(intent)
                // Choosing the launcher by item id again sends export results to the writer and
                // import results to the reader.
                return true
            }
        }, viewLifecycleOwner)

        // Each stream updates only its own cache; updateAdapter rebuilds from both, so until the
        // other stream emits, the list shows only this kind.
        viewModel.twoNodeRulesLiveData.observe(viewLifecycleOwner) { rules ->
            twoNodeRules = rules
            updateAdapter()
        }
        viewModel.threeNodeRulesLiveData.observe(viewLifecycleOwner) { rules ->
            threeNodeRules = rules
            updateAdapter()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of binding throws until the next onCreateView.
        _binding = null
    }

    /**
     * Parses the adjustment score; returns null after a toast when the text is not an integer or
     * lies outside -10000..10000 inclusive. Example: " 250 " gives 250, "10001" gives the
     * out-of-range toast and "abc" the invalid-number toast.
     */
    private fun parseIntInput(input: String): Int? {
        val value = input.trim().toIntOrNull()
        if (value == null) {
            Toast.makeText(requireContext(), R.string.ngram_rules_error_invalid_number, Toast.LENGTH_SHORT).show()
            return null
        }
        if (value in -10000..10000) {
            return value
        }
        Toast.makeText(requireContext(), R.string.ngram_rules_error_out_of_range, Toast.LENGTH_SHORT).show()
        return null
    }

    // Blank input means "any id" and yields null.
    private fun parseIdInput(input: String, validIds: Set<Int>): Int? {
        // Only the text before the first space is parsed, and it must be in validIds; otherwise
        // Int.MIN_VALUE is returned after a toast, since null already means any id. Example: "12
        // abc" gives 12 when 12 is valid, "x12" gives Int.MIN_VALUE.
        val raw = input.trim()
        if (raw.isBlank()) return null
        val numeric = raw.substringBefore(' ').toIntOrNull()
        if (numeric == null || numeric !in validIds) {
            Toast.makeText(requireContext(), R.string.ngram_rules_error_invalid_id, Toast.LENGTH_SHORT).show()
            return Int.MIN_VALUE // Indicates an error
        }
        return numeric
    }

    /**
     * Fills a dropdown from a stored id: null clears it, an id with a matching entry shows that
     * entry's word, and an unknown id shows the number itself. Passing false to setText keeps the
     * dropdown from filtering and popping up its suggestions.
     */
    private fun setSelectedWord(dropdown: AutoCompleteTextView, id: Int?) {
        if (id == null) {
            dropdown.setText("", false)
            return
        }
        // Fetches the entries anew on each call and takes the first one with this id.
        val entry = viewModel.idDefEntryRepository.getIdDefEntries().firstOrNull { it.id == id }
        dropdown.setText(entry?.word ?: id.toString(), false)
    }

    /**
     * Suggestions are the entries' words, in the same order as the entries.
     */
    private fun setWordAdapter(view: AutoCompleteTextView, entries: List<NodeIdEntry>) {
        view.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                entries.map { it.word },
            ),
        )
    }

    /**
     * Two-node items come first, then three-node items; each part keeps the order its stream
     * emitted.
     */
    private fun updateAdapter() {
        val items = buildList {
            // The type prefix keeps keys distinct when a two-node and a three-node rule share a
            // nodeId: nodeId 5 gives "two-5" and "three-5".
            addAll(
                twoNodeRules.map { rule ->
                    KeyedListItem(
                        key = "two-${rule.nodeId}",
                        title = getString(R.string.ngram_rules_title_two_node),
                        subtitle = "${formatNode(rule.first)} -> ${formatNode(rule.second)}",
                        score = rule.adjustment,
                        type = ListItemType.TWO_NODE,
                        nodeId = rule.nodeId,
                    )
                },
            )
            addAll(
                threeNodeRules.map { rule ->
                    KeyedListItem(
                        key = "three-${rule.nodeId}",
                        title = getString(R.string.ngram_rules_title_three_node),
                        subtitle = "${formatNode(rule.first)} -> ${formatNode(rule.second)} -> ${formatNode(rule.third)}",
                        score = rule.adjustment,
                        type = ListItemType.THREE_NODE,
                        nodeId = rule.nodeId,
                    )
                },
            )
        }
        adapter.submitList(items)
        // titleText is shown only when neither list holds a rule.
        binding.titleText.isVisible = items.isEmpty()
    }

    // Missing parts of a node are shown as "*".
    private fun formatNode(input: NodeFeatureInput): String {
        // Example: word "a", leftId null and rightId 3 render as "word=a, L=*, R=3".
        return "word=${input.word ?: "*"}, L=${input.leftId?.toString() ?: "*"}, R=${input.rightId?.toString() ?: "*"}"
    }

    /**
     * Looks the rule up in the cached lists by nodeId, so the dialog shows the latest emitted
     * version; if the rule is gone the tap does nothing.
     */
    private fun handleEditClick(item: KeyedListItem) {
        when (item.type) {
            ListItemType.TWO_NODE -> twoNodeRules.firstOrNull { it.nodeId == item.nodeId }?.let { showTwoNodeDialog(it) }
            ListItemType.THREE_NODE -> threeNodeRules.firstOrNull { it.nodeId == item.nodeId }?.let { showThreeNodeDialog(it) }
        }
    }

    /**
     * Opens a search dialog whose results come from the view model's wordSearchResults; a tapped
     * result is copied into target.
     */
    private fun showWordPicker(target: EditText) {
        val view = layoutInflater.inflate(R.layout.dialog_list_conversion_word_picker, null)
        val searchInput = view.findViewById<EditText>(R.id.user_dictionary_word_list_search_word_edittext_frequency)
        val searchButton = view.findViewById<Button>(R.id.user_dictionary_word_list_search_word_button_frequency)
        val list = view.findViewById<ListView>(R.id.dialog_word_picker_list)
        val pickerAdapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)

        list.adapter = pickerAdapter
        val pickerObserver = Observer<List<String>> { results ->
            pickerAdapter.clear()
            pickerAdapter.addAll(results)
            pickerAdapter.notifyDataSetChanged()
        }
        // LiveData hands a new observer its last value, so a reopened picker starts with the
        // previous search's words.
        viewModel.wordSearchResults.observe(viewLifecycleOwner, pickerObserver)

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.ngram_rules_dialog_word_picker)
            .setView(view)
            .setNegativeButton(R.string.ngram_rules_dialog_cancel, null)
            .create()

        // The query is trimmed before the search; results arrive through pickerObserver, not as a
        // return value.
        searchButton.setOnClickListener { viewModel.searchWords(searchInput.text.toString().trim()) }
        list.setOnItemClickListener { _, _, position, _ ->
            target.setText(pickerAdapter.getItem(position))
            // Dismissing also runs the dismiss listener, which detaches the observer.
            dialog.dismiss()
        }
        // Removing the observer on every dismissal, including cancel, keeps repeated pickers from
        // stacking observers that would live until the view is destroyed.
        dialog.setOnDismissListener { viewModel.wordSearchResults.removeObserver(pickerObserver) }
        dialog.show()
    }

    /**
     * With null it adds a new rule; with a rule it prefills every field, saves as an update by
     * that rule's nodeId and offers a delete button. It reuses the two-rule layout with the third
     * row left visible.
     */
    private fun showThreeNodeDialog(existingRule: ThreeNodeRuleItem?) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_two_rule, null)
        // Fetched once per dialog; the same list fills the dropdowns and decides which ids count
        // as valid on save.
        val idEntries: List<NodeIdEntry> = viewModel.idDefEntryRepository.getIdDefEntries()

        val word1Edit = dialogView.findViewById<EditText>(R.id.first_word_edit_text)
        val left1Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.first_left_word_drop_down_menu)
        val right1Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.first_right_word_drop_down_menu)

        val word2Edit = dialogView.findViewById<EditText>(R.id.second_word_edit_text)
        val left2Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.second_left_word_drop_down_menu)
        val right2Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.second_right_word_drop_down_menu)

        val word3Edit = dialogView.findViewById<EditText>(R.id.third_word_edit_text)
        val left3Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.third_left_word_drop_down_menu)
        val right3Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.third_right_word_drop_down_menu)

        val adjustmentEdit = dialogView.findViewById<EditText>(R.id.adjustment_edit_text)

        setWordAdapter(left1Dropdown, idEntries)
        setWordAdapter(right1Dropdown, idEntries)
        setWordAdapter(left2Dropdown, idEntries)
        setWordAdapter(right2Dropdown, idEntries)
        setWordAdapter(left3Dropdown, idEntries)
        setWordAdapter(right3Dropdown, idEntries)

        if (existingRule != null) {
            word1Edit.setText(existingRule.first.word ?: "")
            setSelectedWord(left1Dropdown, existingRule.first.leftId)
            setSelectedWord(right1Dropdown, existingRule.first.rightId)

            word2Edit.setText(existingRule.second.word ?: "")
            setSelectedWord(left2Dropdown, existingRule.second.leftId)
            setSelectedWord(right2Dropdown, existingRule.second.rightId)

            word3Edit.setText(existingRule.third.word ?: "")
            setSelectedWord(left3Dropdown, existingRule.third.leftId)
            setSelectedWord(right3Dropdown, existingRule.third.rightId)

            adjustmentEdit.setText(existingRule.adjustment.toString())
        }

        dialogView.findViewById<Button>(R.id.first_word_picker_button).setOnClickListener { showWordPicker(word1Edit) }
        dialogView.findViewById<Button>(R.id.second_word_picker_button).setOnClickListener { showWordPicker(word2Edit) }
        dialogView.findViewById<Button>(R.id.third_word_picker_button).setOnClickListener { showWordPicker(word3Edit) }

        AlertDialog.Builder(requireContext())
            .setTitle(if (existingRule == null) R.string.ngram_rules_dialog_title_add_three else R.string.ngram_rules_dialog_title_edit_three)
            .setView(dialogView)
            .setPositiveButton(R.string.ngram_rules_dialog_add) { _, _ ->
                val l1 = parseIdInput(left1Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                // All six fields are parsed before the check below, so every invalid one shows its
                // own toast; each call builds the set of valid ids again.
                val r1 = parseIdInput(right1Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                val l2 = parseIdInput(left2Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                val r2 = parseIdInput(right2Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                val l3 = parseIdInput(left3Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                val r3 = parseIdInput(right3Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                // Int.MIN_VALUE marks a rejected id; returning here still closes the dialog, since
                // AlertDialog buttons dismiss it, and nothing is saved.
                if (Int.MIN_VALUE in listOf(l1, r1, l2, r2, l3, r3)) return@setPositiveButton

                val adjustment = parseIntInput(adjustmentEdit.text.toString()) ?: return@setPositiveButton

                // Words are trimmed; the ids are the parsed values, where null means any id.
                val first = NodeFeatureInput(word1Edit.text.toString().trim(), l1, r1)
                val second = NodeFeatureInput(word2Edit.text.toString().trim(), l2, r2)
                val third = NodeFeatureInput(word3Edit.text.toString().trim(), l3, r3)

                if (existingRule == null) {
                    viewModel.insertThreeNodeRule(first, second, third, adjustment)
                } else {
                    // The update is addressed by the existing rule's nodeId.
                    viewModel.updateThreeNodeRule(existingRule.nodeId, first, second, third, adjustment)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .apply {
                if (existingRule != null) {
                    // Delete is offered only when editing an existing rule.
                    setNeutralButton(R.string.ngram_rules_dialog_delete) { _, _ -> viewModel.deleteThreeNodeRule(existingRule) }
                }
            }.show()
    }

    /**
     * Asks for the rule kind; index 0 opens the two-node dialog and any other index the three-node
     * dialog, both in add mode.
     */
    private fun showAddRuleDialog() {
        val options = arrayOf(getString(R.string.ngram_rules_title_two_node), getString(R.string.ngram_rules_title_three_node))
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.ngram_rules_dialog_title_select_rule_type)
            .setItems(options) { _, which ->
                if (which == 0) {
                    showTwoNodeDialog(null)
                } else {
                    showThreeNodeDialog(null)
                }
            }.show()
    }

    /**
     * Same flow as showThreeNodeDialog with two nodes: with null it adds, otherwise it prefills,
     * updates by nodeId and offers delete.
     */
    private fun showTwoNodeDialog(existingRule: TwoNodeRuleItem?) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_two_rule, null)
        val idEntries: List<NodeIdEntry> = viewModel.idDefEntryRepository.getIdDefEntries()

        val word1Edit = dialogView.findViewById<EditText>(R.id.first_word_edit_text)
        val left1Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.first_left_word_drop_down_menu)
        val right1Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.first_right_word_drop_down_menu)

        val word2Edit = dialogView.findViewById<EditText>(R.id.second_word_edit_text)
        val left2Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.second_left_word_drop_down_menu)
        val right2Dropdown = dialogView.findViewById<AutoCompleteTextView>(R.id.second_right_word_drop_down_menu)

        // The shared layout has a third row; GONE hides it and removes its space.
        dialogView.findViewById<View>(R.id.third_word_and_dropdowns_container).visibility = View.GONE

        val adjustmentEdit = dialogView.findViewById<EditText>(R.id.adjustment_edit_text)

        setWordAdapter(left1Dropdown, idEntries)
        setWordAdapter(right1Dropdown, idEntries)
        setWordAdapter(left2Dropdown, idEntries)
        setWordAdapter(right2Dropdown, idEntries)

        if (existingRule != null) {
            word1Edit.setText(existingRule.first.word ?: "")
            setSelectedWord(left1Dropdown, existingRule.first.leftId)
            setSelectedWord(right1Dropdown, existingRule.first.rightId)

            word2Edit.setText(existingRule.second.word ?: "")
            setSelectedWord(left2Dropdown, existingRule.second.leftId)
            setSelectedWord(right2Dropdown, existingRule.second.rightId)

            adjustmentEdit.setText(existingRule.adjustment.toString())
        }

        dialogView.findViewById<Button>(R.id.first_word_picker_button).setOnClickListener { showWordPicker(word1Edit) }
        dialogView.findViewById<Button>(R.id.second_word_picker_button).setOnClickListener { showWordPicker(word2Edit) }

        AlertDialog.Builder(requireContext())
            .setTitle(if (existingRule == null) R.string.ngram_rules_dialog_title_add_two else R.string.ngram_rules_dialog_title_edit_two)
            .setView(dialogView)
            .setPositiveButton(R.string.ngram_rules_dialog_add) { _, _ ->
                val l1 = parseIdInput(left1Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                // As in the three-node dialog, all four ids are parsed before the sentinel check,
                // so each bad field reports itself.
                val r1 = parseIdInput(right1Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                val l2 = parseIdInput(left2Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                val r2 = parseIdInput(right2Dropdown.text.toString(), idEntries.map { it.id }.toSet())
                // Any rejected id ends the save; the dialog still closes.
                if (Int.MIN_VALUE in listOf(l1, r1, l2, r2)) return@setPositiveButton

                val adjustment = parseIntInput(adjustmentEdit.text.toString()) ?: return@setPositiveButton

                val first = NodeFeatureInput(word1Edit.text.toString().trim(), l1, r1)
                val second = NodeFeatureInput(word2Edit.text.toString().trim(), l2, r2)

                if (existingRule == null) {
                    viewModel.insertTwoNodeRule(first, second, adjustment)
                } else {
                    viewModel.updateTwoNodeRule(existingRule.nodeId, first, second, adjustment)
                }
            }
            .setNegativeButton(R.string.cancel, null)
            .apply {
                if (existingRule != null) {
                    // The whole item is passed, but the view model deletes by its nodeId alone.
                    setNeutralButton(R.string.ngram_rules_dialog_delete) { _, _ -> viewModel.deleteTwoNodeRule(existingRule) }
                }
            }.show()
    }
}
