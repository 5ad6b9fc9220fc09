package dictionary

/** One line of a user dictionary text file: reading, word and part of speech if the line names one. */
data class DictionaryEntry(val reading: String, val word: String, val pos: String?)
