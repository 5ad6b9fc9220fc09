/*
 * Tracks one pointer's ink colour, press time, and latest position and event time.
 */
package app.fluid

data class PointerState(
    val colorSet: FluidInkColor,
    val downTimeMillis: Long,
    var lastX: Float,
    var lastY: Float,
    var lastEventTimeMillis: Long
)
