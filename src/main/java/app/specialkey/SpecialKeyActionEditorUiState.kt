package app.specialkey

import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.SumireSpecialKeyDirection

/**
 * Equality compares all fields, including both maps.
 */
data class SpecialKeyActionEditorUiState(val layoutType: String, val inputMode: String, val keyId: String, val defaults: Map<SumireSpecialKeyDirection, KeyAction?>, val drafts: Map<SumireSpecialKeyDirection, SpecialKeyAction>, val isDirty: Boolean = false, val navigateBack: Boolean = false)
