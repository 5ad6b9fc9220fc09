package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput

/**
 * Stored two-node rule; nodeId is non-null, unlike TwoNodeRuleForm.
 */
data class TwoNodeRuleItem(
    val nodeId: Int,
    val first: NodeFeatureInput,
    val second: NodeFeatureInput,
    val adjustment: Int
)
