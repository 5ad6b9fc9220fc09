package rules

/**
 * Changes the score of third by adjustment when it follows first and second.
 */
data class ThreeNodeRule(val first: RuleNode, val second: RuleNode, val third: RuleNode, val adjustment: Int)
