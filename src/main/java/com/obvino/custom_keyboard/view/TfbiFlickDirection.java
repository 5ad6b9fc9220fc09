/*
 * Nine flick outcomes, eight directions plus TAP; TfbiFlickDirectionConverter stores these
 * constant names, so renaming one breaks reading previously stored values.
 */
package com.obvino.custom_keyboard.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TfbiFlickDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    UP_RIGHT,
    DOWN_RIGHT,
    DOWN_LEFT,
    UP_LEFT,
    TAP;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
