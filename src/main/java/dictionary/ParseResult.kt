package dictionary

/** A user dictionary text file read: the lines skipped and the entries read. */
data class ParseResult(val skipped: Int, val entries: List<DictionaryEntry>)
