package unnamed

/** A ruby annotation of CandidateReadingTextView: the reading [c] drawn over the body text from [a] to [b] (exclusive). */
class jm(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: String)
