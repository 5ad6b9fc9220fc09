/*
 * Sets a popup's size scale in percent, its text size in sp, and optional colors.
 */
package com.obvino.core.data.popup

data class PopupViewStyle(
    val sizeScalePercent: Int,
    val textSizeSp: Float,
    val backgroundColor: Int? = null,
    val textColor: Int? = null
)
