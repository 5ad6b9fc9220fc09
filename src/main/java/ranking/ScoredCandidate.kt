package ranking

/** A value with a score to sort by, highest first (CandidateComparator, types 11 and up). */
class ScoredCandidate(@JvmField val score: Int)
