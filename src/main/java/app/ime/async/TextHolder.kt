package app.ime.async

/** A text to sort by (CandidateComparator, type 9). */
class TextHolder(@JvmField val text: CharSequence)
