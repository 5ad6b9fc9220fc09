package com.obvino.custom_keyboard.data

/**
 * Grid position and span, in units. Spans default to 2 units.
 */
data class GridPlacement(
    val rowUnits: Int,
    val columnUnits: Int,
    val rowSpanUnits: Int = 2,
    val columnSpanUnits: Int = 2
)
