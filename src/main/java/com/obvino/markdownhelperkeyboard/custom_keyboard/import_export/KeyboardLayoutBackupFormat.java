/*
 * Four layout backup format tags, UNSUPPORTED_TEXT last; getEntries returns a list built once from
 * values(), in declaration order.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum KeyboardLayoutBackupFormat {
    JSON_ROOT_ARRAY,
    JSON_ROOT_OBJECT,
    SHARED_PREFERENCES_XML,
    UNSUPPORTED_TEXT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
