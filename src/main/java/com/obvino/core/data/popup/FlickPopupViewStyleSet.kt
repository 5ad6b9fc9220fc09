/*
 * Groups four PopupViewStyle values, one for each named flick popup kind.
 */
package com.obvino.core.data.popup

data class FlickPopupViewStyleSet(
    val directional: PopupViewStyle,
    val cross: PopupViewStyle,
    val standard: PopupViewStyle,
    val tfbi: PopupViewStyle
)
