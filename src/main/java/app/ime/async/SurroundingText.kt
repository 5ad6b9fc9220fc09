package app.ime.async

/** The editor's text on the cursor's line: before the reading, and after the cursor. */
data class SurroundingText(val preceding: String, val succeeding: String)
