package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import V.d_2
import Y2.n_2
import Y2.o_2
import f3.a_2
import java.io.StringReader

object KeyboardLayoutJsonImporter {

    internal val gson: n_2 by lazy {
        o_2().apply { l = 1 }.a()
    }

    const val LATEST_SCHEMA_VERSION: Int = 2

    internal fun looksLikeLayoutBackup(jsonString: String): Boolean {
        val normalized = KeyboardLayoutBackupFormatDetector.sanitize(jsonString)
        if (normalized.isBlank()) return false
        return try {
            val root = d_2.T(a_2(StringReader(normalized)).apply { A = 1 })
            // Any throw here, including a null root failing the assertion, yields false rather
            // than an error.
            KeyboardBackupValidator.isLayoutBackupRoot(root!!)
        } catch (e: Throwable) {
            false
        }
    }

    fun parse(jsonString: String): KeyboardLayoutImportResult {
        return when (val first = parseDtos(jsonString)) {
            is KeyboardLayoutJsonParseResult.Success -> {
                // Only successfully parsed DTOs reach normalization; a failure's error passes
                // through unchanged.
                KeyboardBackupNormalizer.normalize(first.layouts)
            }

            is KeyboardLayoutJsonParseResult.Failure -> KeyboardLayoutImportResult.Failure(first.error)
        }
    }

    internal fun parseDtos(jsonString: String): KeyboardLayoutJsonParseResult {
        val normalized = KeyboardLayoutBackupFormatDetector.sanitize(jsonString)
        // Blank input after sanitizing is reported as EmptyInput, not MalformedJson.
        if (normalized.isBlank()) return KeyboardLayoutJsonParseResult.Failure(KeyboardLayoutImportError.EmptyInput)

        val root = try {
            // A null root fails the non-null assertion and is reported as MalformedJson.
            d_2.T(a_2(StringReader(normalized)).apply { A = 1 })!!
        } catch (t: Exception) {
            return KeyboardLayoutJsonParseResult.Failure(
                KeyboardLayoutImportError.MalformedJson(t.javaClass.simpleName, t.message)
            )
        }

        // Structural errors share MalformedJson with syntax errors, told apart only by exception
        // class name and message.
        return try {
            KeyboardBackupParser.parse(root, gson)
        } catch (t: Exception) {
            KeyboardLayoutJsonParseResult.Failure(
                KeyboardLayoutImportError.MalformedJson(t.javaClass.simpleName, t.message)
            )
        }
    }

}
