/*
 * Holds one named string value as a plain name and value pair.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

internal data class SharedPreferencesStringEntry(
    val name: String,
    val value: String
)
