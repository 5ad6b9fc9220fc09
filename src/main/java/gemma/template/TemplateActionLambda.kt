/*
 * Handles a template action for the fragment, choosing by index. Index 0 selects the template
 * directly, and any other index first asks for confirmation in a dialog.
 */
package gemma.template

import android.app.AlertDialog
import app.ngram.rule.ItemSelectionDialog
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment
import database.CandidateItem2

class TemplateActionLambda(
    val fragment: GemmaPromptTemplateFragment,
    val index: Int
) : Function1<CandidateItem2, Unit> {
    override fun invoke(template: CandidateItem2) {
        when (index) {
            0 -> {
                fragment.onTemplateSelected(template)
            }

            else -> {
                // The title resource takes the template title as its format argument. The positive
                // button hands off to an ItemSelectionDialog built from 11, the fragment and the
                // template. The negative button has no listener, so it only dismisses the dialog.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(
                        fragment.getString(
                            2132017735,
                            template.title
                        )
                    ).setMessage(fragment.getString(2132017734))
                    .setPositiveButton(
                        2132017492,
                        ItemSelectionDialog(11, fragment, template)
                    )
                    .setNegativeButton(
                        2132017271,
                        null
                    )
                    .show()
            }
        }
    }
}
