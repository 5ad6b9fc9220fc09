/*
 * Pairs a key's data with its grid placement, as one keyboard layout item.
 */
package com.obvino.custom_keyboard.data

data class KeyItem(
    override val id: String,
    val keyData: KeyData,
    override val placement: GridPlacement
) : KeyboardLayoutItem
