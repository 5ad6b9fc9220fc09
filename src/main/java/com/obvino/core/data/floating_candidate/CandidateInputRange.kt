package com.obvino.core.data.floating_candidate

/** The part of the preedit, from [start] to [endExclusive], that a floating candidate stands for. */
class CandidateInputRange(val start: Int, val endExclusive: Int) {
    fun isValidFor(preedit: String) = start in 0..endExclusive && endExclusive <= preedit.length
}
