/*
 * The result of the DTO-parsing stage, before normalization: either the raw export DTOs or an
 * import error.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

sealed class KeyboardLayoutJsonParseResult {
    data class Success(val layouts: List<KeyboardLayoutExportDto>) : KeyboardLayoutJsonParseResult()
    data class Failure(val error: KeyboardLayoutImportError) : KeyboardLayoutJsonParseResult()
}
