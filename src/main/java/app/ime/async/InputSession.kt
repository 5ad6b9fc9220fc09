package app.ime.async

/** The reading that a committed candidate was converted from. */
data class InputSession(val input: String)
