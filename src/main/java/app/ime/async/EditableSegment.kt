package app.ime.async

import candidate.Candidate

/**
 * One segment of a bunsetsu conversion: its reading, where it starts in the conversion input, its
 * conversions and the one chosen ([selectedIndex]).
 */
data class EditableSegment(
    val start: Int,
    val reading: String,
    val candidates: List<Candidate>,
    val selectedIndex: Int = 0,
) {
    val selected: Candidate? get() = candidates.getOrNull(selectedIndex)
    /** What the segment shows and commits: the chosen conversion, else the reading. */
    val text: String get() = selected?.string ?: reading
}
