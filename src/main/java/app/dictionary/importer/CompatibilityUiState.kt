/*
 * Holds problem messages keyed by category and by common key, for display.
 */
package app.dictionary.importer

internal data class CompatibilityUiState(
    val categoryProblems: Map<String, List<String>>,
    val commonKeyProblems: Map<String, List<String>>
)
