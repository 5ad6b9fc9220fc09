/*
 * Handles confirmation of a three-node rule dialog. It reads the score field and six id fields,
 * checking each id against the set of known node ids. If no id was rejected, it builds a form for
 * the three nodes and saves it through the fragment's view model in a coroutine. The form carries
 * the existing rule's nodeId, or null when the dialog has no existing rule.
 */
package app.ngram.rule

import android.content.DialogInterface
import android.widget.AutoCompleteTextView
import android.widget.EditText
import androidx.lifecycle.viewModelScope
import app.nodeid.NodeIdEntry
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleFragment
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleViewModel
import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput
import kotlinx.coroutines.launch

class NgramRuleConfirmListener(
    private val fragment: NgramRuleFragment,
    private val indexInput: EditText,
    private val entries: List<NodeIdEntry>,
    private val surfaceInput1: AutoCompleteTextView,
    private val idInput1: AutoCompleteTextView,
    private val surfaceInput2: AutoCompleteTextView,
    private val idInput2: AutoCompleteTextView,
    private val surfaceInput3: AutoCompleteTextView,
    private val idInput3: AutoCompleteTextView,
    private val existingNode: ThreeNodeRuleItem?,
    private val firstLabelInput: EditText,
    private val secondLabelInput: EditText,
    private val thirdLabelInput: EditText
) : DialogInterface.OnClickListener {

    override fun onClick(
        dialog: DialogInterface?,
        which: Int
    ) {
        // If the score text does not parse to a number, the click ends here and no id is read.
        val index = fragment.parseIntInput(indexInput.getText().toString()) ?: return
        // Collecting into a set makes each id check a lookup and collapses duplicate entries.
        val nodeIds = entries.map { it.id }.toSet()
        // Surface and id fields are checked against the same set. A null result passes through
        // into the form, and only Int.MIN_VALUE blocks saving.
        val firstSurface = fragment.parseIdInput(surfaceInput1.getText().toString(), nodeIds)
        val firstId = fragment.parseIdInput(idInput1.getText().toString(), nodeIds)
        val secondSurface = fragment.parseIdInput(surfaceInput2.getText().toString(), nodeIds)
        val secondId = fragment.parseIdInput(idInput2.getText().toString(), nodeIds)
        val thirdSurface = fragment.parseIdInput(surfaceInput3.getText().toString(), nodeIds)
        val thirdId = fragment.parseIdInput(idInput3.getText().toString(), nodeIds)
        // Int.MIN_VALUE counts as a rejected id; the rule is only saved when no field holds it
        if ((firstSurface == null || firstSurface != Int.MIN_VALUE) && (firstId == null || firstId != Int.MIN_VALUE) && (secondSurface == null || secondSurface != Int.MIN_VALUE) && (secondId == null || secondId != Int.MIN_VALUE) && (thirdSurface == null || thirdSurface != Int.MIN_VALUE) && (thirdId == null || thirdId != Int.MIN_VALUE)) {
            val viewModel: NgramRuleViewModel = fragment.getViewModel()
            // Each label is trimmed, and a blank label becomes null. A field of only spaces
            // therefore gives surface = null rather than an empty string.
            val form = ThreeNodeRuleForm(
                nodeId = this.existingNode?.nodeId,
                firstNode = NodeFeatureInput(
                    surface = this.firstLabelInput.getText().toString().trim()
                        .toString().let { value -> if (value.isBlank()) null else value },
                    primitiveSurfaceId = firstSurface,
                    primitiveNodeId = firstId
                ),
                secondNode = NodeFeatureInput(
                    surface = this.secondLabelInput.getText().toString().trim()
                        .toString().let { value -> if (value.isBlank()) null else value },
                    primitiveSurfaceId = secondSurface,
                    primitiveNodeId = secondId
                ),
                thirdNode = NodeFeatureInput(
                    surface = this.thirdLabelInput.getText().toString().trim()
                        .toString().let { value -> if (value.isBlank()) null else value },
                    primitiveSurfaceId = thirdSurface,
                    primitiveNodeId = thirdId
                ),
                score = index
            )
            // the score handed to the view model is limited to -10000..10000
            val clampedScore = index.coerceIn(-10000, 10000)
            // The coroutine runs in the view model's scope, so it is not tied to the dialog. The
            // form keeps the raw score while the second argument is clamped: 25000 becomes 10000,
            // and -12 stays -12.
            viewModel.viewModelScope.launch {
                viewModel.addThreeNodeRule(form, clampedScore)
            }
        }
    }
}
