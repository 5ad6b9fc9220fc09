/*
 * Holds one tracked pointer's position, velocity, colours, down time and latest event time.
 */
package app.fluid

data class LuminousBlobActivePointer(
    val pointerId: Int,
    val x: Float,
    val y: Float,
    val velocityX: Float,
    val velocityY: Float,
    val colorSet: LuminousBlobColorSet,
    val downTimeMillis: Long,
    val lastEventTimeMillis: Long,
)
