/*
 * Draws a classic skin key preview as one path: a rounded head over the top 55% of the bounds,
 * joined to a narrower rounded stem that runs down to the bottom. Both shapes take a single shader
 * sized to the whole bounds, always in its unpressed form. Alpha and colour filter go to that one
 * paint.
 */
package com.obvino.core.ui.skin

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A classic skin key preview: a wide head over a stem as wide as the key, [keyOffsetX] from the
 * preview's left, lit by CupertinoKeyPreviewIllumination.
 */
class ClassicKeyPreviewDrawable(
    private val density: Float,
    private val keyWidth: Int,
    private val keyOffsetX: Float,
) : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) return
        // The head uses 8 density units of radius and the stem uses half of that; for example, at
        // density 3 that is 24px and 12px.
        val radius = 8f * density
        // For example, bounds 200px tall give a head bottom 110px below the top.
        val head = RectF(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.top + bounds.height() * 0.55f)
        val path = Path()
        path.addRoundRect(head, radius, radius, Path.Direction.CW)
        // The stem starts one radius above the head's bottom, so the two shapes overlap and no gap
        // opens between their rounded corners. Both are added clockwise, so the default winding
        // fill keeps the overlap filled.
        path.addRoundRect(RectF(bounds.left + keyOffsetX, head.bottom - radius, bounds.left + keyOffsetX + keyWidth, bounds.bottom.toFloat()), radius / 2, radius / 2, Path.Direction.CW)
        // The shader is built anew on each draw.
        fill.shader = CupertinoKeyPreviewIllumination.shader(bounds.width(), bounds.height(), pressed = false)
        canvas.drawPath(path, fill)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
