package com.obvino.markdownhelperkeyboard.ime_service

/**
 * Romaji input: the latin letters at the end of the reading are turned into kana by a romaji map
 * (romaji -> kana and the number of the romaji's letters that the kana stands for).
 */
object RomajiConverter {
    /** [reading] with [letters] typed after it. */
    fun append(reading: String, letters: String, map: Map<String, Pair<String, Int>>): String {
        val start = reading.indexOfLast { !it.isLatinLetterOrMark() } + 1
        return reading.substring(0, start) + convert(reading.substring(start) + letters.lowercase(), map)
    }

    /**
     * Converts [romaji] from its start: a start of a longer key waits for more letters, even when it
     * is a key itself; a whole match gives its kana and leaves the letters it does not stand for;
     * anything else stays as typed.
     */
    fun convert(romaji: String, map: Map<String, Pair<String, Int>>): String {
        val out = StringBuilder()
        var rest = romaji
        while (rest.isNotEmpty()) {
            if (map.keys.any { it.length > rest.length && it.startsWith(rest) }) break
            val hit = map[rest]
            if (hit != null) {
                out.append(hit.first)
                rest = rest.drop(hit.second.coerceAtLeast(1))
                continue
            }
            // The longest key that the pending letters start with, else the first letter as it is.
            val prefix = (rest.length - 1 downTo 1).map { rest.take(it) }.firstOrNull { map.containsKey(it) }
            if (prefix != null) {
                val (kana, used) = map.getValue(prefix)
                out.append(kana)
                rest = rest.drop(used.coerceAtLeast(1))
            } else {
                out.append(rest[0])
                rest = rest.drop(1)
            }
        }
        return out.append(rest).toString()
    }

    private fun Char.isLatinLetterOrMark() = this in 'a'..'z' || this in 'A'..'Z' || this == '\''
}
