package com.obvino.custom_keyboard.data

/** The gestures of a Sumire keyboard special key that can each get their own action; stored by name. */
enum class SumireSpecialKeyDirection {
    TAP,
    UP,
    DOWN,
    LEFT,
    RIGHT,
}
