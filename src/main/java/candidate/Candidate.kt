package candidate

/**
 * One entry of the candidate strip: the text to commit, where it came from ([type]: 1 conversion,
 * 3 hiragana, 4 katakana, 9 prediction, 28 user word, 30 template, 34 learned, 45 direct), how many
 * input characters it stands for, its cost (lower comes first) and its word ids.
 */
data class Candidate(
    val string: String,
    val type: Byte,
    val length: Byte,
    val score: Int,
    val leftId: Short? = null,
    val rightId: Short? = null,
) {
    val word: String get() = string
    @JvmField val priority: Int = score
}
