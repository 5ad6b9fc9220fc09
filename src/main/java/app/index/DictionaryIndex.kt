package app.index

import bitvector.SuccinctBitVector
import sortedmap.SortedMapWriter
import app.tokens.RawEntry
import app.tokens.TokenEntry
import util.toBitSet
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.text.Normalizer
import java.util.BitSet
import java.util.LinkedHashMap
import java.util.TreeMap

/**
 * Tokens live in parallel arrays (leftIds, rightIds, kinds) indexed by token position; boundaries
 * holds one false bit per reading followed by one true bit per token of that reading.
 */
class DictionaryIndex{
    var leftIds: ShortArray = ShortArray(0)
    var rightIds: ShortArray = ShortArray(0)
    var kinds: IntArray = IntArray(0)
    var boundaries = BitSet()
    var entries = listOf<Short>()
    var offsets = listOf<Short>()

    fun save(
        dictionary: TreeMap<String, List<RawEntry>>,
        trie: SortedMapWriter,
        objectOutputStream: ObjectOutputStream,
        codes: LinkedHashMap<Pair<Short, Short>, Number>
    ) {
        val leftList = mutableListOf<Short>()
        val rightList = mutableListOf<Short>()
        val costList = mutableListOf<Int>()
        val boundaryList = mutableListOf<Boolean>()

        // A TreeMap iterates in sorted key order, so a reading's index is its position among the
        // sorted readings.
        for (entry in dictionary) {
            val reading = entry.key
            val tokens = entry.value

            // false marks the start of a reading, true marks one of its tokens
            boundaryList.add(false)
            
            for (token in tokens) {
                boundaryList.add(true)
                
                // Pack LeftID/RightID using the pre-calculated codes.
                val code = codes.getValue(Pair(token.leftId, token.rightId)).toInt().toShort()
                
                leftList.add(code)
                // rightIds receives the token cost, not the right id.
                rightList.add(token.cost)

                val followedEntry = token.surface

                // The isNotEmpty checks matter because all() is true on an empty string; an empty
                // surface that differs from the reading falls through to the trie lookup.
                val cost = if (reading == followedEntry) {
                    -2 // Same reading as entry
                    } else if (followedEntry.isNotEmpty() && followedEntry.all { it in 'ぁ'..'ゖ' || it == 'ー' }) {
                    -2  // Followed entry is only hiragana
                } else if (followedEntry.isNotEmpty() && followedEntry.all { it in 'ァ'..'ヶ' || it == 'ー' }) {
                    -1  // Followed entry is only katakana
                } else {
                    // The surface is NFC-normalized before the trie lookup, whose result becomes
                    // the kind.
                    val t: String = Normalizer.normalize(followedEntry, Normalizer.Form.NFC)
                    val f: Int = trie.lookup(t.toCharArray(), 2, 0)
                    f
                }
                costList.add(cost)
            }

        }

        // Convert to primitive arrays
        leftIds = leftList.toShortArray()
        rightIds = rightList.toShortArray()
        kinds = costList.toIntArray()
        // Example: reading "a" with two tokens, then "b" with one, gives bits 0 1 1 0 1.
        boundaries = boundaryList.toBitSet()

        // Write to object stream
        objectOutputStream.writeObject(leftIds)
        // load reads these four objects in this same order.
        objectOutputStream.writeObject(rightIds)
        objectOutputStream.writeObject(kinds)
        objectOutputStream.writeObject(boundaries)
        
        
        objectOutputStream.flush()
        // This closes the caller's stream, so nothing more can be written to it.
        objectOutputStream.close()
    }

    /**
     * Retrieves all TokenEntry objects associated with a specific reading index.
     * @param index The reading index
     */
    fun entriesAt(index: Int, bitvec: SuccinctBitVector): ArrayList<TokenEntry> {
        // 1. Get the start index in the parallel token arrays
        val rank = bitvec.select0(index)
        // The tokens of reading index are the true bits between its false bit and the next
        // reading's false bit.
        val nextRank = bitvec.select0(index + 1)

        val startTokenIndex = bitvec.rank1(rank)


        val endTokenIndex = bitvec.rank1(nextRank)

        // 3. Slice the parallel arrays and map to TokenEntry
        val entries = ArrayList<TokenEntry>()

        for (i in startTokenIndex until endTokenIndex) {
            entries.add(
                TokenEntry(
                    leftIds[i], rightIds[i], kinds[i]
                )
            )
        }
        return entries
    }

    /**
     * Retrieves all TokenEntry objects associated with a specific readingId.
     * @param readingId The Reading ID
     */
    fun entriesFor(readingId: Short, bitvec: SuccinctBitVector): ArrayList<TokenEntry> {
        // 1. Get the start index in the parallel token arrays
        val startTokenIndex = bitvec.rank1(bitvec.select0(readingId.toInt()))

        // 2. Get the next selection (start of the next reading)
        val endTokenIndex = bitvec.rank1(bitvec.select0(readingId + 1))

        // 3. Slice the parallel arrays and map to TokenEntry
        val entries = ArrayList<TokenEntry>()
        for (i in startTokenIndex until endTokenIndex) {
            entries.add(
                TokenEntry(
                    leftIds[i],
                    rightIds[i],
                    kinds[i]
                )
            )
        }
        return entries
    }

    // 3. Object Streams for Serialization/Deserialization
    fun readFrom(
        objectInputStream: ObjectInputStream
    ): DictionaryIndex {
        try {
            // Read in the arrays and bitvector
            leftIds = objectInputStream.readObject() as ShortArray
            rightIds = objectInputStream.readObject() as ShortArray
            kinds = objectInputStream.readObject() as IntArray
            boundaries = objectInputStream.readObject() as BitSet

            objectInputStream.close()
        } catch (e: Exception) {
            println(e.stackTraceToString())
            throw e
        }
        return this
    }

    fun loadOffsets(
        objectInputStream: ObjectInputStream
    ) {
        // Lengths must come before prefix sums, matching the stream order; this stream is not
        // closed here.
        val lengths = objectInputStream.readObject() as ShortArray
        val prefixSums = objectInputStream.readObject() as ShortArray

        entries = lengths.toList()
        offsets = prefixSums.toList()
    }
}
