/*
 * Pairs a candidate word with a length stored as an unsigned byte, 0 to 255.
 */
package com.obvino.core.data.floating_candidate

data class CandidateItem(
    val word: String,
    val length: UByte
)
