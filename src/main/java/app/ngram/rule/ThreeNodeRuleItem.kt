package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput

/**
 * Stored three-node rule; nodeId is non-null, unlike TwoNodeRuleForm.
 */
data class ThreeNodeRuleItem(
    val nodeId: Int,
    val first: NodeFeatureInput,
    val second: NodeFeatureInput,
    val third: NodeFeatureInput,
    val adjustment: Int
)
