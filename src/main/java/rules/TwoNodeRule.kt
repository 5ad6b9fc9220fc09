package rules

/**
 * Changes the score of second by adjustment when it follows first.
 */
data class TwoNodeRule(val first: RuleNode, val second: RuleNode, val adjustment: Int)
