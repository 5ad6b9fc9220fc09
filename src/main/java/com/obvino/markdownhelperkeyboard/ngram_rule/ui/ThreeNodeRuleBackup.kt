package com.obvino.markdownhelperkeyboard.ngram_rule.ui

/**
 * A three-node rule in the JSON backup; the property names are the JSON keys.
 */
data class ThreeNodeRuleBackup(
    val nodeId: Int,
    val adjustment: Int,
    val firstWord: String?,
    val firstLeftId: Int?,
    val firstRightId: Int?,
    val secondWord: String?,
    val secondLeftId: Int?,
    val secondRightId: Int?,
    val thirdWord: String?,
    val thirdLeftId: Int?,
    val thirdRightId: Int?
)
