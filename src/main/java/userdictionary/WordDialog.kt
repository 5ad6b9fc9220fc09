/*
 * Builds an AlertDialog from the dialog_user_word layout, filled in with the given word, reading
 * and part-of-speech position. On the save button it trims both texts and hands them, with the
 * spinner's position, to the caller's suspend save function. The caller decides whether the entry
 * is added, updated or refused, and the AddWordResult it returns picks the toast's string. The
 * cancel button only closes the dialog.
 */
package userdictionary

import android.view.LayoutInflater
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obvino.markdownhelperkeyboard.R
import kotlinx.coroutines.launch

/**
 * The add and edit dialog of the user dictionary and the user templates: word, reading and part of
 * speech. A blank word or reading saves nothing; what [save] answers is shown as a toast.
 */
fun Fragment.showEntryDialog(
    title: Int,
    word: String?,
    reading: String?,
    posIndex: Int,
    partsOfSpeech: List<String>,
    save: suspend (word: String, reading: String, posIndex: Int) -> AddWordResult,
) {
    // Inflated with no parent because AlertDialog.setView attaches it; the layout has to contain
    // the three ids looked up below.
    val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_user_word, null)
    val wordText = dialogView.findViewById<EditText>(R.id.user_word_edit)
    val readingText = dialogView.findViewById<EditText>(R.id.user_word_reading_edit)
    val posSpinner = dialogView.findViewById<Spinner>(R.id.user_word_pos)
    // Spinner positions are indexes into partsOfSpeech, so both the posIndex passed in and the
    // selectedItemPosition handed to save index that same list; posIndex has to lie within it.
    posSpinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, partsOfSpeech)
    posSpinner.setSelection(posIndex)
    wordText.setText(word)
    readingText.setText(reading)
    AlertDialog.Builder(requireContext())
        .setTitle(title)
        .setView(dialogView)
        .setPositiveButton(R.string.add_user_word_dialog_button_save) { _, _ ->
            val newWord = wordText.text.toString().trim()
            val newReading = readingText.text.toString().trim()
            // An AlertDialog button closes the dialog in any case, so a blank field just drops the
            // input with no toast; a word of "  " trims to "" and stops here.
            if (newWord.isEmpty() || newReading.isEmpty()) return@setPositiveButton
            // Runs on the fragment's lifecycleScope, so destroying the fragment while save is
            // suspended cancels the coroutine before any toast is shown.
            lifecycleScope.launch {
                // The when covers every AddWordResult value, so a new result value needs its own
                // message here.
                val message = when (save(newWord, newReading, posSpinner.selectedItemPosition)) {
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
