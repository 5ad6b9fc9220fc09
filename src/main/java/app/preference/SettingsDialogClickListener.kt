/*
 * Handles a press on the NG word edit dialog by reading two EditTexts and upserting an edited copy
 * of an NgWord through the fragment's view model. State is kept in untyped fields and cast back in
 * onClick, so the argument order of the public constructor decides what each cast finds.
 */
package app.preference

import android.content.DialogInterface
import android.widget.EditText
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord
import com.obvino.markdownhelperkeyboard.ng_word.ui.NgWordFragment
import com.obvino.markdownhelperkeyboard.ng_word.ui.NgWordViewModel

/**
 * NG ワード編集ダイアログのボタン押下処理 (the settings dialogs' types 0 and 1 are
 * PreferenceDialogClickListener now)。
 */
internal class SettingsDialogClickListener(
    private val type: Int,
    private val owner: Any,
    private val target: Any,
    private val input: Any,
    private val callback: Any,
) : DialogInterface.OnClickListener {

    /**
     * Maps wordInput to owner, the fragment to target, readingInput to input and word to callback,
     * the same pairing onClick casts back.
     */
    constructor(readingInput: EditText, wordInput: EditText, newWordFragment: NgWordFragment, word: NgWord) : this(2, wordInput, newWordFragment, readingInput, word)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            else -> {
                val newWordFragment = target as NgWordFragment
                val word = callback as NgWord
                val newReading = (input as EditText).text.toString().trim()
                val newWord = (owner as EditText).text.toString().trim()
                // Both texts must be non-empty after trimming; a reading of only spaces trims to
                // "" and skips the upsert.
                if (newReading.isNotEmpty() && newWord.isNotEmpty()) {
                    val viewModel: NgWordViewModel = newWordFragment.viewModel
                    viewModel.upsert(
                        word.copy(
                            yomi = newReading,
                            tango = newWord,
                        )
                    )
                }
            }
        }
    }
}
