package app.preference

import android.content.DialogInterface
import android.widget.EditText
import app.back.SettingsHelper
import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord
import com.obvino.markdownhelperkeyboard.ng_word.ui.NgWordFragment
import com.obvino.markdownhelperkeyboard.ng_word.ui.NgWordViewModel

/**
 * 設定ダイアログ（SettingsHelper 用 AlertDialog）と NG ワード編集ダイアログの
 * ボタン押下処理をまとめたクラス。[type] で処理を切り替える。
 */
internal class SettingsDialogClickListener(
    private val type: Int,
    private val owner: Any,
    private val target: Any,
    private val input: Any,
    private val callback: Any,
) : DialogInterface.OnClickListener {

    /**
     * Each constructor fixes the type and the slot layout that onClick casts back, so changing an
     * argument order here means changing the matching casts there.
     */
    constructor(owner: SettingsHelper, target: EditTextPreference, input: EditText, callback: () -> Unit) : this(0, owner, target, input, callback)
    /**
     * Type 1 stores the items array in target and the preference in input, which is the reverse of
     * type 0.
     */
    constructor(items: Array<String>, owner: SettingsHelper, target: ListPreferenceDestination, callback: () -> Unit) : this(1, owner, items, target, callback)
    /**
     * Type 2 stores the word field in owner, the fragment in target, the reading field in input
     * and the NgWord in callback.
     */
    constructor(readingInput: EditText, wordInput: EditText, newWordFragment: NgWordFragment, word: NgWord) : this(2, wordInput, newWordFragment, readingInput, word)

    @Suppress("UNCHECKED_CAST")
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val owner = owner as SettingsHelper
                val preference = target as EditTextPreference
                val input = input as EditText
                val callback = callback as () -> Unit
                // A null text is saved as an empty string.
                val value = input.text?.toString().orEmpty()
                owner.savePreference(preference.preferenceKey, value)
                callback.invoke()
            }
            1 -> {
                val items = target as Array<String>
                val owner = owner as SettingsHelper
                val preference = input as ListPreferenceDestination
                val callback = callback as () -> Unit
                // A which outside the items range, such as a negative button constant, gives null.
                // Nothing is then saved and callback is skipped, but the dialog is still
                // dismissed.
                val newValue = items.getOrNull(which)
                if (newValue != null) {
                    owner.savePreference(preference.preferenceKey, newValue)
                    callback.invoke()
                }
                dialog!!.dismiss()
            }
            else -> {
                val newWordFragment = target as NgWordFragment
                val word = callback as NgWord
                val newReading = (input as EditText).text.toString().trim()
                val newWord = (owner as EditText).text.toString().trim()
                // Both fields are trimmed first. If either ends up empty, the edit is dropped, and
                // copy keeps every other field of the edited word.
                if (newReading.isNotEmpty() && newWord.isNotEmpty()) {
                    val viewModel: NgWordViewModel = newWordFragment.viewModel
                    viewModel.upsert(
                        word.copy(
                            reading = newReading,
                            word = newWord,
                        )
                    )
                }
            }
        }
    }
}
