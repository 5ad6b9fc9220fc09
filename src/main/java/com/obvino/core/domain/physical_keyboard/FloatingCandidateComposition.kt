package com.obvino.core.domain.physical_keyboard

/** The preedit with a floating candidate's surface put in: the whole [text], where the surface stands in it, and the reading after it. */
class FloatingCandidateComposition(val text: String, val committedStart: Int, val committedEnd: Int, val suffix: String)
