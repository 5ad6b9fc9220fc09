package util

import kotlin.math.roundToInt

/** [value] kept within [min]..[max]. */
fun coerceInInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

/** [value] rounded to the nearest Int, halves away from zero. */
fun roundToInt(value: Float): Int = value.roundToInt()
