package util

import java.util.BitSet

/** The list as bits: bit i is set where element i is true. */
fun List<Boolean>.toBitSet(): BitSet = BitSet(size).also { bits -> forEachIndexed { i, b -> if (b) bits.set(i) } }
