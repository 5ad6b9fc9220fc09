/*
 * Represents a payload extraction outcome: Success holds the payload text, its backup format and a
 * nullable XML key name, while Failure holds an import error.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

sealed class PayloadExtractionResult {
    data class Success(
        val payload: String,
        val format: KeyboardLayoutBackupFormat,
        val selectedXmlKeyName: String?
    ) : PayloadExtractionResult()

    data class Failure(
        val error: KeyboardLayoutImportError
    ) : PayloadExtractionResult()
}
