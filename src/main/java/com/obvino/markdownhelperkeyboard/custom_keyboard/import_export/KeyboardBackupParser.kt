/*
 * Turns a parsed JSON backup tree into a list of layout DTOs, choosing a decoding path from the
 * format that KeyboardBackupFormatDetector reports. Versioned files are read through a wrapper
 * DTO, legacy objects as either a layouts array or one bare layout, and legacy arrays directly.
 * Every recognized format yields Success, possibly empty, and only Unsupported yields Failure.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

object KeyboardBackupParser {
    fun parse(root: JsonElement, gson: Gson): KeyboardLayoutJsonParseResult {
        return when (KeyboardBackupFormatDetector.detect(root)) {
            KeyboardBackupFormat.VersionedV1 -> parseVersionedV1(root.asJsonObject, gson)
            KeyboardBackupFormat.LegacyV0Object -> parseLegacyObject(root.asJsonObject, gson)
            KeyboardBackupFormat.LegacyV0Array -> parseLegacyArray(root, gson)
            KeyboardBackupFormat.Unsupported -> KeyboardLayoutJsonParseResult.Failure(
                KeyboardLayoutImportError.UnsupportedFormat,
            )
        }
    }

    private fun parseVersionedV1(root: JsonObject, gson: Gson): KeyboardLayoutJsonParseResult {
        val file = gson.fromJson(root, KeyboardLayoutExportFileDto::class.java)
        // A null file or a missing layouts field gives Success with an empty list rather than a
        // Failure.
        val layouts = file?.layouts.orEmpty()
        return KeyboardLayoutJsonParseResult.Success(layouts)
    }

    private fun parseLegacyObject(root: JsonObject, gson: Gson): KeyboardLayoutJsonParseResult {
        val layoutsElement = root.get("layouts")
        // A "layouts" key holding a non-array value is not an error; it falls through and the
        // whole object is read as one layout.
        if (layoutsElement != null && layoutsElement.isJsonArray) {
            val layouts = gson.fromJson<List<KeyboardLayoutExportDto>>(
                layoutsElement,
                object : TypeToken<List<KeyboardLayoutExportDto>>() {}.type,
            ).orEmpty()
            return KeyboardLayoutJsonParseResult.Success(layouts)
        }

        // Without a "layouts" array the object itself is a single layout
        val single = gson.fromJson(root, KeyboardLayoutExportDto::class.java)
        // A null decode becomes an empty list, so Success never carries null.
        val layouts = single?.let { listOf(it) }.orEmpty()
        return KeyboardLayoutJsonParseResult.Success(layouts)
    }

    private fun parseLegacyArray(root: JsonElement, gson: Gson): KeyboardLayoutJsonParseResult {
        val layouts = gson.fromJson<List<KeyboardLayoutExportDto>>(
            root,
            object : TypeToken<List<KeyboardLayoutExportDto>>() {}.type,
        ).orEmpty()
        return KeyboardLayoutJsonParseResult.Success(layouts)
    }
}
