/*
 * Screen for the system user dictionary: its buttons read a words file, export the built file to a
 * document the user creates, build or delete after a confirmation, and open the external
 * dictionaries. SystemUserDictionaryBuilderViewModel does the work; this class exposes
 * importWords, buildDictionary, deleteDictionary, runTask and exportDictionary publicly so code
 * outside the class can call them, and it shows the view model's state flow as one status line.
 * The binding exists only between onCreateView and onDestroyView, so code that may run outside
 * that span reaches views through binding?.
 */
package com.obvino.markdownhelperkeyboard.system_user_dictionary.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.userdict.DialogClickListener
import app.userdict.ExternalDictionary
import app.userdict.FilePickerResultListener
import app.userdict.ImportResult
import app.ui.util.UiHelpers
import app.userdict.InternalDictionary
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.FragmentSystemUserDictionaryBuilderBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Reads words files, builds the system user dictionary from them and the app's own words, deletes
 * it; leads on to the external dictionaries.
 */
@AndroidEntryPoint(Fragment::class)
class SystemUserDictionaryBuilderFragment : Hilt_SystemUserDictionaryBuilderFragment() {

    /**
     * Scoped to this fragment and created on first access, so it survives configuration changes
     * while the fragment stays.
     */
    val viewModel: SystemUserDictionaryBuilderViewModel by viewModels()
    /**
     * Null before onCreateView and after onDestroyView.
     */
    var binding: FragmentSystemUserDictionaryBuilderBinding? = null

    /**
     * The two launchers are fields because registerForActivityResult must be called before the
     * fragment is created; the listener is given 0 here and 1 for the export launcher.
     */
    private val importLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FilePickerResultListener(this, 0))
    private val exportLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FilePickerResultListener(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSystemUserDictionaryBuilderBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        binding.importButton.setOnClickListener {
            // Any MIME type may be picked; whether the content can be used is left to the parser
            // in importWords.
            importLauncher.launch(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))
        }
        binding.exportButton.setOnClickListener {
            // The user chooses the place; the title is only the suggested file name.
            exportLauncher.launch(
                Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/tab-separated-values")
                    .putExtra(Intent.EXTRA_TITLE, "system_user_dictionary.tsv")
            )
        }
        // Code 0 (build) or 1 (delete) goes to DialogClickListener; Cancel has no listener and
        // only closes the dialog.
        binding.buildButton.setOnClickListener { confirm(R.string.system_user_dictionary_build_confirm, 0) }
        binding.deleteButton.setOnClickListener { confirm(R.string.system_user_dictionary_delete_confirm, 1) }
        binding.externalButton.setOnClickListener {
            UiHelpers.performAction(R.id.action_dictionaryManageFragment_to_externalDictionarySettingsFragment, this)
        }
        // Collection is tied to the view's lifecycle and stops below STARTED, then resumes with
        // the latest state, so a status never lands on a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { showState(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the old view tree after it is destroyed.
        binding = null
    }

    private fun confirm(message: Int, mode: Int) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.ok, DialogClickListener(this, mode))
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Read-results and build-results show their counts; any other state (the initial
     * EmptyDictionary) shows only whether the file is on disk, checked anew on every call.
     */
    private fun showState(state: ImportResult) {
        val built = viewModel.dictionaryFile.exists()
        binding?.statusText?.text = when (state) {
            is ExternalDictionary -> getString(R.string.system_user_dictionary_words_read, state.importedEntries, state.skippedLines)
            is InternalDictionary -> getString(R.string.system_user_dictionary_built, state.importedEntries, state.sourceCount, state.skippedEntries)
            else -> getString(if (built) R.string.system_user_dictionary_present else R.string.system_user_dictionary_none)
        }
    }

    suspend fun importWords(uri: Uri) = viewModel.importWords(uri)

    suspend fun buildDictionary() = viewModel.saveDictionary()

    suspend fun deleteDictionary() = viewModel.deleteDictionary()

    fun runTask(task: Runnable) = task.run()

    /** Saves the built dictionary's file to a document. */
    fun exportDictionary(uri: Uri) {
        val file = viewModel.dictionaryFile
        if (!file.exists()) return
        // Mode "wt" truncates the chosen document first, so an older, longer file leaves no tail;
        // the whole file is read into memory before the write.
        requireContext().contentResolver.openOutputStream(uri, "wt")?.use { it.write(file.readBytes()) }
        Toast.makeText(context, R.string.system_user_dictionary_exported, Toast.LENGTH_SHORT).show()
    }
}
