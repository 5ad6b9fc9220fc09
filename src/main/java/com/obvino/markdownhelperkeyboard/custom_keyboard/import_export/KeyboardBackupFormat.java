/*
 * Four backup format tags, with Unsupported last; getEntries returns a list built once from
 * values(), in declaration order.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.import_export;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum KeyboardBackupFormat {
    LegacyV0Array,
    LegacyV0Object,
    VersionedV1,
    Unsupported;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
