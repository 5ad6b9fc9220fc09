package app.ime.async

/** An action with a weight to sort by, heaviest first (CandidateComparator, type 10). */
class PointerAction(@JvmField val weight: Float)
