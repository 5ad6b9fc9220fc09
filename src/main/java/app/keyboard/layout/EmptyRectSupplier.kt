package app.keyboard.layout

import android.graphics.Rect

/** No-op actions and a supplier of empty bounds. */
val noOpUnit: () -> Unit = {}

val noOpUnitActionHost: () -> Unit = {}

/**
 * Builds a new empty Rect on every call, so callers never share one instance.
 */
val emptyRectSupplier: () -> Rect = { Rect() }
