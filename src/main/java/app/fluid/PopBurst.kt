/*
 * One burst at a point with its colour and pointer style. ageSeconds stays mutable so it can grow
 * in place.
 */
package app.fluid

data class PopBurst(
    val x: Float,
    val y: Float,
    val color: SprayPaintColor,
    val style: PointerKind,
    var ageSeconds: Float = 0f,
)
