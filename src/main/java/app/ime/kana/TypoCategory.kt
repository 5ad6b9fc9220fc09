package app.ime.kana

/** The kind of slip on the 12-key keyboard that a [TypoCandidate] stands for, with what it costs of the typo budget. */
enum class TypoCategory(val penalty: Int) {
    /** The same key flicked in another direction. */
    FLICK_DIRECTION(1),

    /** A neighbouring key ([KeyPos] one step away) in the same direction. */
    NEIGHBOUR_KEY(2),
}
