package sortedmap

/**
 * The words of a dictionary in sorted order, as its token index is written: a word's id is its place
 * in that order counted from the first id that [lookup] is given (the ids below it are the token
 * kinds -2 and -1). DictionaryTable reads the words back by these ids.
 */
class SortedMapWriter(words: Collection<String>) {
    val keys: List<String> = words.toSortedSet().toList()

    /** The id of the word in [chars] from [offset] on, counting from [first]. */
    fun lookup(chars: CharArray, first: Int, offset: Int): Int {
        val word = String(chars, offset, chars.size - offset)
        val index = keys.binarySearch(word)
        require(index >= 0) { "not in the dictionary: $word" }
        return first + index
    }
}
