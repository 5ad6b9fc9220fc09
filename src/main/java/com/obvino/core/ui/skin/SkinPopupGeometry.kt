/*
 * Places a key popup in coordinates relative to the key's top-left corner. Unscaled popups keep
 * the key's size and move one full key length in the chosen direction. Scaled popups reach back
 * over the key, and textInsets mark that overlapping strip so the text sits in the outer part.
 */
package com.obvino.core.ui.skin

import android.graphics.Rect
import kotlin.math.roundToInt

object SkinPopupGeometry {
    data class Layout(val bounds: Rect, val textInsets: Rect)

    fun resolve(width: Int, height: Int, direction: PopupDirection, scaled: Boolean): Layout {
        if (!scaled) {
            val dx = when (direction) {
                PopupDirection.LEFT -> -width
                PopupDirection.RIGHT -> width
                else -> 0
            }
            val dy = when (direction) {
                PopupDirection.TOP -> -height
                PopupDirection.BOTTOM -> height
                else -> 0
            }
            return Layout(
                bounds = Rect(dx, dy, dx + width, dy + height),
                textInsets = Rect(),
            )
        }

        // Scaled popups overlap the key; the overlap is inset so the text stays in the outer part.
        val horizontalOverflow = (width * 0.23255815f).roundToInt()
        /**
         * Example: height 120 gives verticalOverflow 50 and verticalGap 21, so a TOP popup spans
         * -141 to 29, with its bottom 50 inset so the text ends above the key.
         */
        val verticalOverflow = (height * 0.41666666f).roundToInt()
        val verticalGap = (height * 0.17857143f).roundToInt()
        /**
         * Any other direction gets a popup exactly over the key, with no insets.
         */
        return when (direction) {
            PopupDirection.LEFT -> Layout(
                bounds = Rect(-width, 0, horizontalOverflow, height),
                textInsets = Rect(0, 0, horizontalOverflow, 0),
            )
            // Mirrors LEFT: the popup starts horizontalOverflow before the key's right edge and
            // ends one key width past it.
            PopupDirection.RIGHT -> Layout(
                bounds = Rect(width - horizontalOverflow, 0, width * 2, height),
                textInsets = Rect(horizontalOverflow, 0, 0, 0),
            )
            PopupDirection.TOP -> Layout(
                bounds = Rect(0, -height - verticalGap, width, verticalOverflow - verticalGap),
                textInsets = Rect(0, 0, 0, verticalOverflow),
            )
            PopupDirection.BOTTOM -> Layout(
                bounds = Rect(
                    0,
                    height + verticalGap - verticalOverflow,
                    width,
                    height * 2 + verticalGap,
                ),
                textInsets = Rect(0, verticalOverflow, 0, 0),
            )
            else -> Layout(Rect(0, 0, width, height), Rect())
        }
    }
}
