package app.specialkey

/**
 * Equality compares all six fields, including both maps.
 */
data class SpecialKeyActionEditorUiState(val layoutType: String, val inputMode: String, val keyId: String, val defaultActions: Map<String, String>, val drafts: Map<String, String>, val navigateBack: Boolean)
