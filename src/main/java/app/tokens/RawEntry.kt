package app.tokens

/** One word of a reading as a dictionary is built from it: its connection ids, its cost and its surface. */
data class RawEntry(val leftId: Short, val rightId: Short, val cost: Short, val surface: String)
