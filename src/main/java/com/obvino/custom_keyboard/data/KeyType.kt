package com.obvino.custom_keyboard.data

/** How a key of a user-made keyboard reacts to touches; stored by name in key_definitions.keyType. */
enum class KeyType {
    NORMAL,
    STANDARD_FLICK,
    CIRCULAR_FLICK,
    CROSS_FLICK,
    PETAL_FLICK,
    HIERARCHICAL_FLICK,
    TWO_STEP_FLICK,
    STICKY_TWO_STEP_FLICK
}
