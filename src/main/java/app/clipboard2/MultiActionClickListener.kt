/*
 * Sends one dialog button click to one of six actions. The three untyped slots hold different
 * things for each kind: saving an edited clipboard text, appending a candidate tab, learning a
 * dictionary word, appending a keyboard type, importing a romaji map by file name, or passing a
 * value picked with a seek bar to a callback. Callers must pair each kind with the slot types its
 * branch casts to, or the click throws ClassCastException.
 */
package app.clipboard2

import android.content.DialogInterface
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.romaji.maps.importRomajiMapByName
import app.clipboard3.UpdateTextItemJob
import app.inputtype.ImeNode
import app.inputtype.KeyboardType
import app.ui.listeners.dictionaryLearnAction
import com.obvino.markdownhelperkeyboard.R
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity
import com.obvino.markdownhelperkeyboard.custom_romaji.ui.RomajiMapFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_tab_order.ui.CandidateTabOrderFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.dictionary_learn.DictionaryLearnFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_selection.KeyboardSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// [kind] selects which screen's dialog action is run on click.
class MultiActionClickListener(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : android.content.DialogInterface.OnClickListener {

    /**
     * Fills the slots for the fallback branch; kind 5 matches no numbered case, so the click picks
     * items[seekBar.progress].
     */
    constructor(
        callback: (Any?) -> Unit,
        values: List<*>,
        seekBar: SeekBar
    ) : this(callback, values, seekBar, 5)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val etNewText = first as EditText
                val fragment = second as ClipboardHistoryFragment
                val item = third as ClipboardHistoryItem
                val newText = etNewText.text.toString()
                val model = fragment.clipboardListViewModel
                // The update runs in the view model's scope, so it keeps running after the dialog
                // and fragment go away; the toast below is shown without waiting for it.
                model.viewModelScope.launch {
                    val db = model.appContainer
                    withContext(Dispatchers.IO) {
                        UpdateTextItemJob(item, db, newText)()
                    }
                }
                Toast.makeText(
                    fragment.context,
                    fragment.getString(R.string.clipboard_updated),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // which is the tapped row of a list dialog and indexes items; the chosen node is
            // appended after the current order and the dialog is dismissed, which requires a
            // non-null dialog.
            1 -> {
                val items = first as ArrayList<ImeNode>
                val currentOrder = second as List<ImeNode>
                val fragment = third as CandidateTabOrderFragment
                val itemToMove = items[which]
                val newList = currentOrder.toMutableList().apply { add(itemToMove) }
                fragment.candidateTabOrderViewModel.setItems(newList)
                dialog!!.dismiss()
            }
            // Starts a learn task labeled from the localized verb and the reading, with third as
            // the expression.
            2 -> {
                val fragment = first as DictionaryLearnFragment
                val verb = fragment.getString(R.string.verb_learn)
                val reading = second as String
                fragment.runLearnTask(
                    displayName = fragment.buildLabel(
                        verb = verb,
                        reading = reading
                    ),
                    task = dictionaryLearnAction(
                        dictionaryLearn = fragment,
                        expression = third as String,
                        reading = reading
                    )
                )
            }
            // Same flow as kind 1, for keyboard types: the row at which is added to the end of the
            // current selection, and the list is not checked for an existing entry.
            3 -> {
                val keyboardTypes = first as ArrayList<KeyboardType>
                val currentSelections = second as List<KeyboardType>
                val fragment = third as KeyboardSelectionFragment
                val itemToAdd = keyboardTypes[which]
                val newList = currentSelections.toMutableList().apply { add(itemToAdd) }
                fragment.keyboardSelectionViewModel.setItems(newList)
                dialog!!.dismiss()
            }
            4 -> {
                val fragment = second as RomajiMapFragment
                val editText = first as EditText
                val entity = third as RomajiMapEntity?
                val fileNameText = editText.text.toString()
                // Blank or whitespace-only names launch nothing; entity may be null and is passed
                // on as is.
                if (!fileNameText.isBlank()) {
                    // Runs in the fragment's lifecycle scope, so the import is cancelled if the
                    // fragment is destroyed.
                    fragment.lifecycleScope.launch {
                        importRomajiMapByName(
                            romajiMap = entity,
                            fileNameText = fileNameText,
                            fragment = fragment
                        )
                    }
                }
            }
            else -> {
                val key = first as (Any?) -> Unit
                val items = second as List<*>
                val seekBar = third as SeekBar
                // The seek bar position is the list index, e.g. progress 2 passes items[2]; a
                // progress past the end of the list throws.
                key(items[seekBar.progress])
            }
        }
    }
}
