/*
 * Reads layout backups from JSON text in two stages: parseDtos sanitizes the text, parses it
 * leniently into a tree and hands it to KeyboardBackupParser, then parse passes any resulting DTOs
 * to KeyboardBackupNormalizer. parseDtos reports failures as result values. looksLikeLayoutBackup
 * runs the same sanitize-and-parse step but only answers yes or no.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.Strictness
import com.google.gson.stream.JsonReader
import java.io.StringReader

object KeyboardLayoutJsonImporter {

    internal val gson: Gson by lazy {
        GsonBuilder().setStrictness(Strictness.LENIENT).create()
    }

    /**
     * The exporter stamps this version into every file it writes.
     */
    const val LATEST_SCHEMA_VERSION: Int = 2

    internal fun looksLikeLayoutBackup(jsonString: String): Boolean {
        val normalized = KeyboardLayoutBackupFormatDetector.sanitize(jsonString)
        if (normalized.isBlank()) return false
        return try {
            val root = JsonParser.parseReader(JsonReader(StringReader(normalized)).apply { strictness = Strictness.LENIENT })
            // Any failure, including a null tree or an Error, yields false rather than
            // propagating.
            KeyboardBackupValidator.isLayoutBackupRoot(root!!)
        } catch (e: Throwable) {
            false
        }
    }

    fun parse(jsonString: String): KeyboardLayoutImportResult {
        return when (val first = parseDtos(jsonString)) {
            is KeyboardLayoutJsonParseResult.Success -> {
                KeyboardBackupNormalizer.normalize(first.layouts)
            }

            is KeyboardLayoutJsonParseResult.Failure -> KeyboardLayoutImportResult.Failure(first.error)
        }
    }

    internal fun parseDtos(jsonString: String): KeyboardLayoutJsonParseResult {
        val normalized = KeyboardLayoutBackupFormatDetector.sanitize(jsonString)
        if (normalized.isBlank()) return KeyboardLayoutJsonParseResult.Failure(KeyboardLayoutImportError.EmptyInput)

        // Syntax errors become MalformedJson with the exception's simple class name and message.
        val root = try {
            JsonParser.parseReader(JsonReader(StringReader(normalized)).apply { strictness = Strictness.LENIENT })!!
        } catch (t: Exception) {
            return KeyboardLayoutJsonParseResult.Failure(
                KeyboardLayoutImportError.MalformedJson(t.javaClass.simpleName, t.message)
            )
        }

        // Exceptions from KeyboardBackupParser are reported the same way, so both stages share one
        // error type.
        return try {
            KeyboardBackupParser.parse(root, gson)
        } catch (t: Exception) {
            KeyboardLayoutJsonParseResult.Failure(
                KeyboardLayoutImportError.MalformedJson(t.javaClass.simpleName, t.message)
            )
        }
    }

}
