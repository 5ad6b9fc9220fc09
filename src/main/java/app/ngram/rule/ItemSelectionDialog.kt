package app.ngram.rule

import android.content.DialogInterface
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment
import database.CandidateItem2

/** A dialog's confirm button; the one kind in use (11) deletes a Gemma prompt template. */
class ItemSelectionDialog(val kind: Int, private val owner: Any, private val item: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        (owner as GemmaPromptTemplateFragment).viewModelLazy.value.delete(item as CandidateItem2)
    }
}
