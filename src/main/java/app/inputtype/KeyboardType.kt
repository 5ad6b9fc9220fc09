package app.inputtype

/** The keyboards of the IME, in the order that the keyboard switch goes through them by default. */
enum class KeyboardType {
    /** The 12-key flick keyboard. */
    TENKEY,
    QWERTY,
    /** The user-made keyboards, one tab each. */
    CUSTOM,
}
