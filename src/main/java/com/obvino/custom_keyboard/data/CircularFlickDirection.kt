package com.obvino.custom_keyboard.data

/** The tap and the seven slots of a circular flick key; stored by name in circular_flick_mappings. */
enum class CircularFlickDirection {
    TAP,
    SLOT_0,
    SLOT_1,
    SLOT_2,
    SLOT_3,
    SLOT_4,
    SLOT_5,
    SLOT_6
}
