package com.obvino.markdownhelperkeyboard.custom_keyboard.data;

import enumsupport.Preconditions;

import enums.EnumEntries;

/**
 * Declaration order fixes each ordinal and the order getEntries() returns.
 */
public enum CircularFlickSlotActionType {
    NONE,
    INPUT,
    SWITCH_MAP,
    EMOJI_KEYBOARD;

    private static final EnumEntries $ENTRIES = Preconditions.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
