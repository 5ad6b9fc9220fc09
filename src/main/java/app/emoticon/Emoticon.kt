/*
 * Pairs an emoticon symbol string with the category it belongs to.
 */
package app.emoticon

data class Emoticon(
    val symbol: String,
    val category: EmoticonCategory
)
