package com.obvino.custom_keyboard.data

/** The input mode a built-in keyboard layout is made for: kana, latin letters, or numbers and symbols. */
enum class KeyboardInputMode {
    HIRAGANA,
    ENGLISH,
    SYMBOLS,
}
