/*
 * Holds the editor screen's state: the chosen layout and input mode, their action overrides and an
 * optional preview layout.
 */
package app.specialkey

import com.obvino.custom_keyboard.data.KeyboardInputMode
import com.obvino.custom_keyboard.data.KeyboardLayout

data class SumireSpecialKeyEditorUiState(
    val layoutType: String,
    val inputMode: KeyboardInputMode,
    val actionOverrides: List<SumireSpecialKeyAction>,
    val previewLayout: KeyboardLayout?
)
