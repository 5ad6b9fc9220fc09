/*
 * Holds a yomi string with the penalty amount it used.
 */
package app.ime.kana

data class TypoCorrectionResult(
    val yomi: String,
    val penaltyUsed: Int
)
