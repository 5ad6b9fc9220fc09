package emoji

/**
 * The emoji pages of the symbol keyboard, each with its tab's icon; the emoji are taken from their
 * Unicode blocks (code point ranges).
 */
enum class EmojiCategory(val icon: String, private val ranges: List<IntRange>) {
    SMILEYS("😀", listOf(0x1F600..0x1F644, 0x1F910..0x1F917, 0x1F920..0x1F925, 0x1F927..0x1F92F)),
    PEOPLE("👋", listOf(0x1F442..0x1F450, 0x1F466..0x1F487, 0x1F645..0x1F64F, 0x1F918..0x1F91F, 0x1F4AA..0x1F4AA)),
    ANIMALS_NATURE("🐶", listOf(0x1F400..0x1F43E, 0x1F330..0x1F344)),
    FOOD_DRINK("🍎", listOf(0x1F345..0x1F37F)),
    ACTIVITIES("⚽", listOf(0x1F380..0x1F393, 0x1F3A0..0x1F3CA)),
    TRAVEL_PLACES("🚗", listOf(0x1F680..0x1F6C5, 0x1F3E0..0x1F3F0)),
    OBJECTS("💡", listOf(0x1F4A1..0x1F4A9, 0x1F4AB..0x1F4FC)),
    SYMBOLS("❤", listOf(0x1F493..0x1F49F, 0x2648..0x2653, 0x1F534..0x1F53D)),
    FLAGS("🏁", emptyList());

    val emojis: List<Emoji> by lazy {
        val symbols = if (this == FLAGS) FLAG_COUNTRIES.chunked(2).map { code -> code.map { regional(it) }.joinToString("") }
        else ranges.flatMap { range -> range.map { String(Character.toChars(it)) } }
        symbols.map { Emoji(it, this) }
    }

    companion object {
        private const val FLAG_COUNTRIES = "JPUSGBFRDEITESCACNKRTWBRINAUMXRU"
        private fun regional(c: Char) = String(Character.toChars(0x1F1E6 + (c - 'A')))

        /** The five skin tone modifiers (light to dark). */
        val SKIN_TONES = (0x1F3FB..0x1F3FF).map { String(Character.toChars(it)) }

        private val MODIFIER_BASES = listOf(
            0x261D..0x261D, 0x26F9..0x26F9, 0x270A..0x270D, 0x1F385..0x1F385, 0x1F3C2..0x1F3C4, 0x1F3C7..0x1F3C7,
            0x1F3CA..0x1F3CC, 0x1F442..0x1F443, 0x1F446..0x1F450, 0x1F466..0x1F478, 0x1F47C..0x1F47C,
            0x1F481..0x1F483, 0x1F485..0x1F487, 0x1F4AA..0x1F4AA, 0x1F574..0x1F575, 0x1F57A..0x1F57A,
            0x1F590..0x1F590, 0x1F595..0x1F596, 0x1F645..0x1F647, 0x1F64B..0x1F64F, 0x1F6A3..0x1F6A3,
            0x1F6B4..0x1F6B6, 0x1F6C0..0x1F6C0, 0x1F918..0x1F91F, 0x1F926..0x1F926, 0x1F930..0x1F939,
        )

        /** True for an emoji that takes a skin tone: one code point of Unicode's modifier bases. */
        fun supportsSkinTone(symbol: String): Boolean {
            val cp = symbol.codePointAt(0)
            return Character.charCount(cp) == symbol.length && MODIFIER_BASES.any { cp in it }
        }
    }
}
