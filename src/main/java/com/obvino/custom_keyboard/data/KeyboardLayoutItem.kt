package com.obvino.custom_keyboard.data

/** One placed cell area of a flexible layout: a key or a spacer. */
sealed interface KeyboardLayoutItem {
    val id: String
    val placement: GridPlacement
}

/** An empty area of a flexible layout. */
data class SpacerItem(
    override val id: String,
    override val placement: GridPlacement,
) : KeyboardLayoutItem
