/*
 * Lists three key hit-testing modes and exposes them as a Kotlin EnumEntries list built once from
 * values().
 */
package com.obvino.custom_keyboard.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum KeyHitTestMode {
    KEY_BOUNDS,
    NEAREST_KEY,
    NEAREST_KEY_IN_KEY_CELLS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
