package rules

/**
 * One word of an n-gram rule as the conversion matches it; a null field matches anything.
 */
data class RuleNode(val word: String?, val leftId: Short?, val rightId: Short?)
