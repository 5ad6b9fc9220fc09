/*
 * Serves as a one-argument callback for the n-gram rule fragment, with behavior fixed by mode.
 * Modes 0 and 1 store a fresh rule list and refresh the adapter. Any other mode treats the value
 * as a clicked list item and opens the edit dialog of the rule with that id.
 */
package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NgramRuleFragment

class NgramRuleFragmentHandler(
    private val fragment: NgramRuleFragment,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                fragment.twoNodeRules = value as List<TwoNodeRuleItem>
                fragment.updateAdapter()
            }

            1 -> {
                fragment.threeNodeRules = value as List<ThreeNodeRuleItem>
                fragment.updateAdapter()
            }

            else -> {
                val current = value as ListItem
                val nodeId = current.id
                // Item types with other ordinals do nothing, and an id with no matching rule opens
                // no dialog.
                when (current.type.ordinal) {
                    0 -> fragment.twoNodeRules
                        .firstOrNull { it.nodeId == nodeId }
                        ?.let(fragment::showTwoNodeDialog)

                    1 -> fragment.threeNodeRules
                        .firstOrNull { it.nodeId == nodeId }
                        ?.let(fragment::showThreeNodeDialog)
                }
            }
        }
    }
}
