package com.obvino.custom_keyboard.data

/**
 * One key of a user-made keyboard: its label (or icon), its cell and span in the grid and what a tap
 * does. keyId names the key in the layout's flick maps.
 */
data class KeyData(
    val label: String,
    val row: Int,
    val column: Int,
    val isFlickable: Boolean,
    val action: KeyAction? = null,
    val rowSpan: Int = 1,
    val colSpan: Int = 1,
    val keyType: KeyType = KeyType.NORMAL,
    val isSpecialKey: Boolean = false,
    val drawableResId: Int? = null,
    val customIcon: KeyIconRef? = null,
    val keyId: String? = null,
)
