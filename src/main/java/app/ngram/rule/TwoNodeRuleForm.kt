/*
 * Carries a two-node rule's prev and current features, adjustment, and optional id.
 */
package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput

data class TwoNodeRuleForm(
    val id: Int?,
    val prev: NodeFeatureInput,
    val current: NodeFeatureInput,
    val adjustment: Int
)
