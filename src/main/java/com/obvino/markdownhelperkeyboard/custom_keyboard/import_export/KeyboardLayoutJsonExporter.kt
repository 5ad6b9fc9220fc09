package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout
import Y2.n_2
import Y2.o_2

object KeyboardLayoutJsonExporter {

    private val gson: n_2 by lazy {
        o_2().apply {
            j = false
            g = true
        }.a()
    }

    fun toJson(fullLayouts: List<FullKeyboardLayout>): String {
        // The version always comes from the importer's constant, so every export is stamped with
        // its latest schema version.
        val root = KeyboardLayoutExportFileDto(
            KeyboardLayoutJsonImporter.LATEST_SCHEMA_VERSION,
            fullLayouts.map { it.toExportDto() }
        )
        return gson.i(root)
    }
}
