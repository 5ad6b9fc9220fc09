/*
 * Carries a yomi string plus a flag telling whether an omission occurred.
 */
package app.ime.kana

data class OmissionSearchResult(
    val yomi: String,
    val omissionOccurred: Boolean
)
