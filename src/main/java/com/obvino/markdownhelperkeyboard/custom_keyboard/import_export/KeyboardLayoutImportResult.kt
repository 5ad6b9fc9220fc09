package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout

/**
 * The outcome of KeyboardLayoutJsonImporter.parse: the normalized layouts, ready to be saved as new rows.
 */
sealed class KeyboardLayoutImportResult {
    data class Success(val layouts: List<FullKeyboardLayout>) : KeyboardLayoutImportResult()
    data class Failure(val error: KeyboardLayoutImportError) : KeyboardLayoutImportResult()
}
