package com.obvino.markdownhelperkeyboard.ime_service.adapters

/** A ruby annotation of CandidateReadingTextView: the [reading] drawn over the body text from [start] to [end] (exclusive). */
class RubyAnnotation(@JvmField val start: Int, @JvmField val end: Int, @JvmField val reading: String)
