package com.obvino.custom_keyboard.data

/** What a user-made keyboard is used for; stored by name in keyboard_layouts.usageMode. */
enum class KeyboardLayoutUsageMode {
    Normal,
    Number
}
