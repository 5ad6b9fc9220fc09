package emoji

/**
 * One emoji with its categorization.
 */
data class Emoji(val symbol: String, val category: EmojiCategory)
