/*
 * Lists the NG words from the view model's flow in NgWordAdapter and opens one dialog both for
 * adding, from the floating button with a blank word of id 0, and for editing, from a tapped row.
 * The dialog hands its two inputs, this fragment and the word to SettingsDialogClickListener for
 * saving, and deletes through viewModel.delete. The view binding exists only between onCreateView
 * and onDestroyView.
 */
package com.obvino.markdownhelperkeyboard.ng_word.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.preference.SettingsDialogClickListener
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.databinding.FragmentNgWordBinding
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ngword.NgWordAdapter

/** The NG words, reading and word, that the keyboard never offers: added, edited and deleted through a dialog. */
@AndroidEntryPoint(Fragment::class)
class NgWordFragment : Hilt_NgWordFragment() {

    val viewModel: NgWordViewModel by viewModels()
    /**
     * Non-null only while the view exists; onViewCreated's !! relies on onCreateView having set
     * it.
     */
    var binding: FragmentNgWordBinding? = null
    private val adapter = NgWordAdapter { showWordDialog(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNgWordBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        binding.ngWordList.layoutManager = LinearLayoutManager(context)
        binding.ngWordList.adapter = adapter
        binding.fab.setOnClickListener { showWordDialog(NgWord(yomi = "", tango = "")) }
        // repeatOnLifecycle starts collecting each time the view reaches STARTED and cancels when
        // it stops, so the list is not updated while the screen is hidden.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.ngWords.collect { adapter.submitList(it) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold on to a view that has been destroyed.
        binding = null
    }

    /** A new word has id 0; a saved one can also be deleted. */
    private fun showWordDialog(word: NgWord) {
        // With no parent the dialog view is not attached here; setView below puts it into the
        // dialog.
        val dialogView = layoutInflater.inflate(R.layout.dialog_ng_word, null)
        val readingInput = dialogView.findViewById<EditText>(R.id.ng_word_reading_input)
        val wordInput = dialogView.findViewById<EditText>(R.id.ng_word_input)
        readingInput.setText(word.yomi)
        wordInput.setText(word.tango)
        val builder = AlertDialog.Builder(requireContext())
            .setTitle(if (word.id == 0L) R.string.add_ng_word else R.string.edit_ng_word)
            .setView(dialogView)
            .setPositiveButton(R.string.save, SettingsDialogClickListener(readingInput, wordInput, this, word))
            .setNegativeButton(R.string.cancel, null)
        // Deleting runs straight from the neutral button, with no further confirmation.
        if (word.id != 0L) builder.setNeutralButton(R.string.delete) { _, _ -> viewModel.delete(word) }
        builder.show()
    }
}
