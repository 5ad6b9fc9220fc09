package com.obvino.custom_keyboard.data

/** The directions of a standard flick key; stored by name in flick_mappings and long_press_flick_mappings. */
enum class FlickDirection {
    TAP,
    UP_LEFT_FAR,
    UP_LEFT,
    UP,
    UP_RIGHT,
    UP_RIGHT_FAR,
    DOWN
}
