/*
 * Holds both rule lists as one object for JSON backup and restore.
 */
package com.obvino.markdownhelperkeyboard.ngram_rule.ui

data class NgramRuleBackup(
    val twoNodeRules: List<TwoNodeRuleBackup>,
    val threeNodeRules: List<ThreeNodeRuleBackup>
)
