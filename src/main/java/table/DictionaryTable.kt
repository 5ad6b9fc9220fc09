package table

import java.io.ObjectInputStream

/**
 * The table of a dictionary part (a *_TABLE file): its readings in sorted order, reading i being the
 * i-th group of its token index, and its words in the order of SortedMapWriter, whose ids start at 2.
 */
class DictionaryTable {
    var readings: Array<String> = emptyArray()
    var words: Array<String> = emptyArray()

    /** Reads the two string arrays, readings then words. */
    @Suppress("UNCHECKED_CAST")
    fun readFrom(objectInputStream: ObjectInputStream): DictionaryTable {
        readings = objectInputStream.readObject() as Array<String>
        words = objectInputStream.readObject() as Array<String>
        return this
    }

    /** The word that a token kind of 0 and up names (ids count from [FIRST_WORD_ID]). */
    fun word(id: Int): String = words[id - FIRST_WORD_ID]

    /** The reading indexes whose readings start with [prefix]. */
    fun readingsFrom(prefix: String): List<Int> {
        val start = readings.binarySearch(prefix).let { if (it < 0) -it - 1 else it }
        return (start until readings.size).takeWhile { readings[it].startsWith(prefix) }
    }

    companion object {
        /** The first id that DictionaryIndex.save looks a word up with. */
        const val FIRST_WORD_ID = 2
    }
}
