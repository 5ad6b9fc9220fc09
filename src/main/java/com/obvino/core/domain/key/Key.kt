package com.obvino.core.domain.key

/** The keys of the 12-key keyboard: the twelve centre keys and the side keys around them. */
enum class Key {
    KeyA, KeyKA, KeySA, KeyTA, KeyNA, KeyHA, KeyMA, KeyYA, KeyRA, KeyWA, KeyKutouten, KeyDakutenSmall,
    SideKeyPreviousChar, SideKeyCursorLeft, SideKeyCursorRight, SideKeyDelete, SideKeySpace,
    SideKeyEnter, SideKeyInputMode, SideKeySymbol,
}
