/*
 * Routes taps on the n-gram rule screen. Kind 1 fetches rules for the field's current text through
 * the fragment's view model, and every other kind, unknown ones included, opens the word picker
 * for the same field.
 */
package app.ngram.rule

import android.view.View
import android.widget.EditText
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleFragment

class NgramRuleClickListener(
    val fragment: NgramRuleFragment,
    val inputField: EditText,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> fragment.showWordPicker(inputField)
            1 -> {
                fragment.viewModel.fetchRules(inputField.text.toString())
            }
            2 -> fragment.showWordPicker(inputField)
            3 -> fragment.showWordPicker(inputField)
            4 -> fragment.showWordPicker(inputField)
            else -> fragment.showWordPicker(inputField)
        }
    }
}
