package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export

import Y2.p_2
import Y2.q_2
import Y2.t_2
import Y2.u_2

object KeyboardBackupFormatDetector {

    fun detect(root: q_2): KeyboardBackupFormat {
        return when (root) {
            is p_2 -> KeyboardBackupFormat.LegacyV0Array
            is t_2 -> detectObject(root.c())
            else -> KeyboardBackupFormat.Unsupported
        }
    }

    private fun detectObject(root: t_2): KeyboardBackupFormat {
        val schemaVersion = (root.f("schemaVersion") as? u_2)?.asIntOrNull()

        // A schemaVersion of 1 or 2 counts as versioned only when "layouts" is a p_2.
        if (schemaVersion != null && schemaVersion in 1..2) {
            val hasLayouts = root.f("layouts") is p_2
            if (hasLayouts) return KeyboardBackupFormat.VersionedV1
        }

        // Any other readable schemaVersion, such as 3 or 1 without layouts, is Unsupported and
        // never falls back to legacy.
        if (schemaVersion != null) {
            return KeyboardBackupFormat.Unsupported
        }

        if (root.f("layouts") is p_2) {
            return KeyboardBackupFormat.LegacyV0Object
        }

        // Only presence of the key is checked, not its value's type.
        if (root.m.containsKey("layout") || root.m.containsKey("keysWithFlicks")) {
            return KeyboardBackupFormat.LegacyV0Object
        }

        return KeyboardBackupFormat.Unsupported
    }
}
