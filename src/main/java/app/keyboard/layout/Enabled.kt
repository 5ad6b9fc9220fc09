package app.keyboard.layout

import app.keyboardsize.KeyboardType as Target
import app.keyboardsize.Orientation

/**
 * Layout editing state for a [surface], [target] and [orientation] with the current [values].
 */
data class Enabled(
    val surface: Surface,
    val target: Target,
    val orientation: Orientation,
    val values: LayoutSpec,
)
