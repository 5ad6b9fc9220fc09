package com.obvino.markdownhelperkeyboard.ime_service.image_effect

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.fluid.BlobTextureView
import app.fluid.TouchBuffer
import app.fluid.TransportMode

/**
 * Liquid ink (suminagashi): each stroke drops ink on water, which the stroke's push spreads and
 * curls. With [TransportMode.WATER_DRIFT] (the "aurora" ink) the water also drifts on its own.
 */
class SuminagashiInkView(context: Context, attrs: AttributeSet) : BlobTextureView(context, attrs) {
    private val buffer = TouchBuffer()
    private var color = 0
    var transportMode = TransportMode.PHYSICAL
    private val radiusPx = resources.displayMetrics.density * 18f

    /** Colour 0 gives each stroke a palette colour, any other colour only that one. */
    fun setEffectEnabled(enabled: Boolean) =
        configure(enabled, if (color == 0) "random" else "fixed", color, "high", transportMode, 100)

    /** A new touch-effect colour. */
    fun update(color: Int) {
        this.color = color
        if (rendering) setEffectEnabled(true)
    }

    /** A touch on the keyboard [root]; the ink fills [container], where the touch is drawn. */
    fun onKeyboardTouch(event: MotionEvent, root: View, container: View) {
        if (!rendering) return
        buffer.dispatch(event, root, container) { action, pointerId, x, y ->
            when (action) {
                MotionEvent.ACTION_DOWN -> pointerTracker.onPointerMove(pointerId, x, y, radiusPx, true)
                MotionEvent.ACTION_MOVE -> pointerTracker.onPointerMove(pointerId, x, y, radiusPx, false)
                MotionEvent.ACTION_UP -> removePointer(pointerId)
                MotionEvent.ACTION_CANCEL -> pointerTracker.reset()
            }
        }
        renderer?.renderScene()
    }

    override fun onDetachedFromWindow() {
        setEffectEnabled(false)
        super.onDetachedFromWindow()
    }
}
