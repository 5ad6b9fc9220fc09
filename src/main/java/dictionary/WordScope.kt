package dictionary

/** A part of the system dictionary that an external dictionary can take the place of; COMMON is the shared files. */
enum class WordScope {
    COMMON, SYSTEM, SINGLE_KANJI, EMOJI, EMOTICON, SYMBOL, ENGLISH, READING_CORRECTION, KOTOWAZA, PERSON_NAME, PLACES, WIKI, NEOLOGD, WEB,
}
