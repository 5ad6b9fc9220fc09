package bitvector

import java.util.BitSet

/**
 * A bit sequence with rank and select, as the token index reads its boundaries: [rank1] counts the
 * one bits before a position, [select0] gives the position of a zero bit by its number.
 */
class SuccinctBitVector(bits: BitSet) {
    private val size = bits.length()
    private val ones = IntArray(size + 1).also { for (p in 0 until size) it[p + 1] = it[p] + if (bits[p]) 1 else 0 }
    private val zeros = (0 until size).filterNot { bits[it] }.toIntArray()

    /** The one bits in positions 0 until [position]. */
    fun rank1(position: Int): Int = ones[position.coerceIn(0, size)]

    /** The position of zero bit number [index] (from 0); the length when there are fewer zeros. */
    fun select0(index: Int): Int = if (index < zeros.size) zeros[index] else size
}
