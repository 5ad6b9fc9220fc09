/*
 * Holds separate popup styles for QWERTY key previews and variation popups.
 */
package com.obvino.core.data.popup

data class QwertyPopupViewStyleSet(
    val keyPreview: PopupViewStyle,
    val variation: PopupViewStyle
)
