/*
 * Pairs a kana row with a direction to identify one key.
 */
package app.ime.kana

data class KanaKey(
    val group: KanaRow,
    val dir: KanaDirection
)
