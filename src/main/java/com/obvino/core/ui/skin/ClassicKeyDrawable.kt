/*
 * Draws one classic skin key as two rounded rectangles: a shadow shifted down by one density unit,
 * then the face filled with a vertical two-colour gradient. Pressed or selected state picks the
 * gradient before the role does. Every input is fixed at construction, so a new instance is needed
 * for each state. Alpha and colour filter changes reach only the face's paint.
 */
package com.obvino.core.ui.skin

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/** A classic skin key: a rounded, top-lit gradient in its role's colours, blue while pressed or selected. */
class ClassicKeyDrawable(
    private val role: SkinKeyRole,
    private val radius: Float,
    private val density: Float,
    private val pressed: Boolean,
    private val selected: Boolean,
) : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shadow = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF3E4550.toInt() }

    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) return
        val rect = RectF(bounds)
        // The face loses one density unit at the bottom and the shadow is that face moved down by
        // the same unit, so a strip of shadow shows below the face; for example, with a height of
        // 100 at density 2 the face spans 0..98 and the shadow spans 2..100.
        rect.bottom -= density
        canvas.drawRoundRect(RectF(rect.left, rect.top + density, rect.right, rect.bottom + density), radius, radius, shadow)
        // The pressed/selected case comes first, so a pressed SPECIAL or SPACE key gets the same
        // colours as a pressed NORMAL key.
        val (top, bottom) = when {
            pressed || selected -> 0xFFA8C4E9.toInt() to 0xFF2878CF.toInt()
            role == SkinKeyRole.SPECIAL -> 0xFFB3BAC4.toInt() to 0xFF808B9A.toInt()
            role == SkinKeyRole.SPACE -> 0xFFFFFFFF.toInt() to 0xFFC8CDD3.toInt()
            else -> 0xFFFFFFFF.toInt() to 0xFFE9EBEE.toInt()
        }
        // The gradient spans only the face, and CLAMP keeps its end colours past it; a new shader
        // is built on each draw.
        fill.shader = LinearGradient(0f, rect.top, 0f, rect.bottom, top, bottom, Shader.TileMode.CLAMP)
        canvas.drawRoundRect(rect, radius, radius, fill)
    }

    /**
     * The shadow paint keeps its own alpha.
     */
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
