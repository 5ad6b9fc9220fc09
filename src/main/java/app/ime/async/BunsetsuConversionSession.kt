package app.ime.async

/**
 * State of one bunsetsu conversion session.
 *
 * @property rawInput Raw input text.
 * @property conversionInput Input used for the conversion.
 * @property segments Editable conversion segments.
 * @property tailText Text after the segments.
 * @property focusedIndex Index of the focused segment.
 * @property splitPatterns Split pattern alternatives.
 * @property activeSplitPatternIndex Index of the active split pattern.
 */
data class BunsetsuConversionSession(
    val rawInput: String,
    val conversionInput: String,
    val segments: List<EditableSegment>,
    val tailText: String,
    val focusedIndex: Int,
    val splitPatterns: List<SplitPattern>,
    val activeSplitPatternIndex: Int,
)
