/*
 * Draws a classic skin flick popup as a filled rounded rectangle with a stroked rim on top, both
 * on the full bounds. The radius and the stroke width come from density at draw time. Alpha and
 * colour filter are set on both paints so the rim fades with the fill.
 */
package com.obvino.core.ui.skin

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/** A classic skin flick popup: a dark rounded bubble with a light rim; portrait-like layouts round it less. */
class ClassicPopupDrawable(
    private val direction: PopupDirection,
    private val density: Float,
    private val portraitLike: Boolean,
) : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF3E4550.toInt() }
    private val rim = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = 0xFFC8CDD3.toInt()
    }

    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) return
        // For example, density 3 gives 18px in portrait-like layouts and 27px otherwise.
        val radius = (if (portraitLike) 6f else 9f) * density
        // The rim is one density unit wide but never under one pixel, so low densities such as
        // 0.75 still show it.
        rim.strokeWidth = density.coerceAtLeast(1f)
        val rect = RectF(bounds)
        canvas.drawRoundRect(rect, radius, radius, fill)
        // The rim is drawn after the fill so it lies on top. Its stroke is centred on the
        // rectangle's edge, so half of its width falls outside the bounds.
        canvas.drawRoundRect(rect, radius, radius, rim)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        rim.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        rim.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
