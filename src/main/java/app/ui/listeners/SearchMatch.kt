package app.ui.listeners

/** How a search query matches the best of texts: 0 equal, 1 prefix, 2 contained, 3 no match. */
fun matchRankOf(query: String, vararg texts: String): Int = texts.minOf {
    when {
        it == query -> 0
        it.startsWith(query) -> 1
        it.contains(query) -> 2
        else -> 3
    }
}

/** The length of the shortest of texts that contains the query. */
fun shortestMatchLengthOf(query: String, vararg texts: String): Int =
    texts.filter { it.contains(query) }.minOfOrNull { it.length } ?: Int.MAX_VALUE
