package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.annotations.SerializedName

/**
 * The root of a versioned export file.
 */
data class KeyboardLayoutExportFileDto(
    @SerializedName("schemaVersion") val schemaVersion: Int,
    @SerializedName("layouts") val layouts: List<KeyboardLayoutExportDto>
)
