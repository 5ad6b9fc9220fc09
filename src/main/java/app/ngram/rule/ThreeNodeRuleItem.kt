package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput

/**
 * Stored three-node rule; id is non-null, unlike TwoNodeRuleForm.
 */
data class ThreeNodeRuleItem(
    val id: Int,
    val first: NodeFeatureInput,
    val second: NodeFeatureInput,
    val third: NodeFeatureInput,
    val adjustment: Int
)
