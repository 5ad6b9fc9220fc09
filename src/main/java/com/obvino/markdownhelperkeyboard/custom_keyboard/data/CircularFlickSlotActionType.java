/*
 * Four slot action types, NONE, INPUT, SWITCH_MAP and EMOJI_KEYBOARD; getEntries returns one list
 * built at class load, in declaration order.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.data;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum CircularFlickSlotActionType {
    NONE,
    INPUT,
    SWITCH_MAP,
    EMOJI_KEYBOARD;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
