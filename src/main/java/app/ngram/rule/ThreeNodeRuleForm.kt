/*
 * Input for addThreeNodeRule; its id is passed on as replaceId.
 */
package app.ngram.rule

import com.obvino.markdownhelperkeyboard.ngram_rule.ui.NodeFeatureInput

data class ThreeNodeRuleForm(
    val id: Int?,
    val first: NodeFeatureInput,
    val second: NodeFeatureInput,
    val third: NodeFeatureInput,
    val adjustment: Int
)
