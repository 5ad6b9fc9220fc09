/*
 * A pointer sample sent as an InputEvent, holding its current and previous positions, velocity,
 * colours, kind and event time.
 */
package app.fluid

data class Pointer(
    val pointerId: Int,
    val x: Float,
    val y: Float,
    val previousX: Float,
    val previousY: Float,
    val velocityX: Float,
    val velocityY: Float,
    val colorSet: LuminousBlobColorSet,
    val kind: PointerDirection,
    val eventTimeMillis: Long,
) : InputEvent()
