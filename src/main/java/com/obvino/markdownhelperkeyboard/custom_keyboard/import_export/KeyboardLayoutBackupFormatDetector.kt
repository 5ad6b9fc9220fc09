package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

object KeyboardLayoutBackupFormatDetector {

    /** Drops a leading byte-order mark and the surrounding whitespace. */
    fun sanitize(text: String): String = text.removePrefix("\uFEFF").trim()
}
