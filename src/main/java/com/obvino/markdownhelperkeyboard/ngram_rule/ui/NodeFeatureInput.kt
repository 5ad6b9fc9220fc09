package com.obvino.markdownhelperkeyboard.ngram_rule.ui

/**
 * One word of a rule as the screen edits it; a null field means "any".
 */
data class NodeFeatureInput(val word: String?, val leftId: Int?, val rightId: Int?)
