/*
 * Serializes layouts into one JSON document, each mapped to its export DTO and wrapped with the
 * importer's latest schema version.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object KeyboardLayoutJsonExporter {

    /**
     * Keeps null fields as explicit nulls and leaves < and & unescaped.
     */
    private val gson: Gson by lazy {
        GsonBuilder().disableHtmlEscaping().serializeNulls().create()
    }

    fun toJson(fullLayouts: List<FullKeyboardLayout>): String {
        val root = KeyboardLayoutExportFileDto(
            KeyboardLayoutJsonImporter.LATEST_SCHEMA_VERSION,
            fullLayouts.map { it.toExportDto() }
        )
        return gson.toJson(root)
    }
}
