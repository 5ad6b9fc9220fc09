/*
 * Sorts a parsed backup's JSON root into a backup format: an array is legacy, an object is judged
 * by schemaVersion and then by its layout keys, and anything else is unsupported.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

object KeyboardBackupFormatDetector {

    fun detect(root: JsonElement): KeyboardBackupFormat {
        return when (root) {
            is JsonArray -> KeyboardBackupFormat.LegacyV0Array
            is JsonObject -> detectObject(root.asJsonObject)
            else -> KeyboardBackupFormat.Unsupported
        }
    }

    private fun detectObject(root: JsonObject): KeyboardBackupFormat {
        // A schemaVersion that is not a JSON primitive counts as absent.
        val schemaVersion = (root.get("schemaVersion") as? JsonPrimitive)?.asIntOrNull()

        // A schemaVersion of 1 or 2 counts as versioned only when "layouts" is a JsonArray.
        if (schemaVersion != null && schemaVersion in 1..2) {
            val hasLayouts = root.get("layouts") is JsonArray
            if (hasLayouts) return KeyboardBackupFormat.VersionedV1
        }

        // Any other version, or version 1 or 2 without a layouts array, is rejected here and never
        // reaches the legacy checks.
        if (schemaVersion != null) {
            return KeyboardBackupFormat.Unsupported
        }

        // With no version, {"layouts": []} still counts as legacy.
        if (root.get("layouts") is JsonArray) {
            return KeyboardBackupFormat.LegacyV0Object
        }

        if (root.has("layout") || root.has("keysWithFlicks")) {
            return KeyboardBackupFormat.LegacyV0Object
        }

        return KeyboardBackupFormat.Unsupported
    }
}
