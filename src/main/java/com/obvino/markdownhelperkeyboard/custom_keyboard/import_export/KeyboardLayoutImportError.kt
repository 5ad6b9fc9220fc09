package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

/**
 * Why an import failed; MalformedJson carries the thrown exception's class name and message.
 */
sealed class KeyboardLayoutImportError {
    data object UnsupportedFormat : KeyboardLayoutImportError()
    data object EmptyInput : KeyboardLayoutImportError()
    data class MalformedJson(val exceptionClass: String, val message: String?) : KeyboardLayoutImportError()
}
