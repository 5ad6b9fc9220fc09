/*
 * Small helpers for resolving theme colors and drawables, judging how dark a color is, and setting
 * padding only when it differs. Each helper stands alone. The theme helpers read one attribute
 * through a styled-attributes array and recycle it before returning, even if the read throws.
 */
package app.font

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

object ViewUtils {

    @JvmStatic
    fun ViewGroup.getDimensionPixelSize2(id: Int): Int =
        context.resources.getDimensionPixelSize(id)

    // Darkness from the perceived luminance of the color.
    @JvmStatic
    fun isDarkColor(color: Int, darknessPercentage: Double): Boolean {
        // Only the exact zero value counts as transparent. Other colors with low alpha are judged
        // by their RGB alone.
        if (color == Color.TRANSPARENT) return false
        // The weights sum to 1, so darkness runs from 0 to 1. Pure red (255,0,0) gives 1 - 0.299 =
        // 0.701, which counts as dark at a threshold of 0.5.
        val darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255
        return darkness >= darknessPercentage
    }

    @JvmStatic
    fun Context.getThemeColor(
        color: Int? = null,
        fallbackColorAttribute: Int? = null,
        extra: (() -> Number)? = null
    ): Int {
        // When an attribute is given, color is ignored. If the theme value resolves to transparent
        // or is missing, extra supplies the color when present.
        if (fallbackColorAttribute != null) {
            val array = theme.obtainStyledAttributes(intArrayOf(fallbackColorAttribute))
            try {
                val themeColor = array.getColor(0, Color.TRANSPARENT)
                return if (themeColor == Color.TRANSPARENT && extra != null) extra().toInt() else themeColor
            } finally {
                array.recycle()
            }
        }
        // With no attribute, color is resolved as a color resource id, and a null color is passed
        // on as 0.
        return getColor(color ?: 0)
    }

    @JvmStatic
    fun Context.getThemeDrawable(id: Int): Drawable? {
        val array = theme.obtainStyledAttributes(intArrayOf(id))
        try {
            return array.getDrawable(0)
        } finally {
            array.recycle()
        }
    }

    @JvmStatic
    fun View?.setPaddingIfChanged(
        paddingLeft: Int = this?.paddingLeft ?: 0,
        paddingTop: Int = this?.paddingTop ?: 0,
        paddingRight: Int = this?.paddingRight ?: 0,
        paddingBottom: Int = this?.paddingBottom ?: 0
    ) {
        // On a null receiver every comparison is unequal, but the safe call below skips
        // setPadding, so nothing happens.
        if (paddingLeft != this?.paddingLeft || paddingTop != this?.paddingTop ||
            paddingRight != this?.paddingRight || paddingBottom != this?.paddingBottom
        ) {
            this?.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
    }
}
