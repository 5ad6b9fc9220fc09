/*
 * Pairs a suggested word with its integer score, compared by value equality.
 */
package app.ngram.rule

data class WordSuggestion(
    val word: String,
    val score: Int
)
