package app.ime.async

/** One way to split a reading into bunsetsu segments: the segments' lengths, in order. */
data class SplitPattern(val lengths: List<Int>)
