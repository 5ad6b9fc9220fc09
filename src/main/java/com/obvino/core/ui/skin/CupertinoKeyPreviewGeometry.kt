/*
 * Sizes a key's preview popup and places it relative to the key. It picks one of three width
 * ratios from the room on each side, sets the height from the key height, and positions the popup
 * above the key with a slight overlap.
 */
package com.obvino.core.ui.skin

import kotlin.math.roundToInt

object CupertinoKeyPreviewGeometry {
    data class Layout(val width: Int, val height: Int, val xOffset: Int, val yOffset: Int)

    fun resolve(keyWidth: Int, keyHeight: Int, left: Int, containerWidth: Int): Layout {
        // The preview is narrower when it lacks room on the right and wider when it has room on both sides.
        var width = (keyWidth * 178f / 111f).roundToInt().coerceAtLeast(1)
        val right = containerWidth - left - keyWidth
        val initialOverhang = (width - keyWidth) / 2
        if (right < initialOverhang) {
            width = (keyWidth * 172f / 112f).roundToInt().coerceAtLeast(1)
        } else if (left >= initialOverhang) {
            width = (keyWidth * 186f / 112f).roundToInt().coerceAtLeast(1)
        }
        val height = (keyHeight * 346f / 135f).roundToInt().coerceAtLeast(1)
        val overhang = (width - keyWidth) / 2
        return Layout(
            width = width,
            height = height,
            xOffset = when {
                // Pins the popup to the left edge: a 111-wide key at left 0 in a 1000-wide
                // container stays 178 wide with overhang 33, so xOffset is 0 rather than -33.
                left < overhang -> 0
                right < overhang -> keyWidth - width
                else -> -overhang
            },
            yOffset = -height + (keyHeight * 4f / 135f).roundToInt(),
        )
    }
}
