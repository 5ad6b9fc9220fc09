/*
 * A holder class whose only member is a private constant tag string.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export;

public final class KeyboardLayoutBackupImporterKt {
    private static final String TAG = "KeyboardBackupImport";
}
