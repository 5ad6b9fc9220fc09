package app.keyboard.layout

/**
 * Layout editing state for a [surface], [target] and [orientation] with the current [values].
 */
data class Enabled(
    val surface: Surface,
    val target: Target,
    val orientation: Orientation,
    val values: LayoutSpec,
)
