package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput

/**
 * Stored two-node rule; id is non-null, unlike TwoNodeRuleForm.
 */
data class TwoNodeRuleItem(
    val id: Int,
    val prev: NodeFeatureInput,
    val current: NodeFeatureInput,
    val adjustment: Int
)
