package com.obvino.markdownhelperkeyboard.ime_service.image_effect

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.fluid.CancelAllRequest
import app.fluid.ImpulseRequest
import app.fluid.InputEventQueue
import app.fluid.LiquidRippleRenderer
import app.fluid.LiquidRippleSettings
import app.fluid.PointerStateMillis
import app.fluid.PointerUpRequest
import app.fluid.RipplePhase
import app.fluid.TouchBuffer
import app.fluid.TouchPhase
import app.surface.SurfaceHolderWrapper
import kotlin.math.hypot

/** The pointers that are down on the ripple view, each with its last sample. */
class LiquidRippleTouchState {
    var phase = RipplePhase.IDLE
    val entries = HashMap<Int, PointerStateMillis>()
    val buffer = TouchBuffer()
}

/**
 * Liquid ripple: the keyboard lies under water; a touch pushes the surface down and a drag draws a
 * wake, and the waves spread and settle.
 */
class LiquidRippleEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EffectTextureView<LiquidRippleSettings, LiquidRippleRenderer>(context, attrs, InputEventQueue(2)) {
    val state = LiquidRippleTouchState()
    private var quality = "high"
    private val radiusPx = resources.displayMetrics.density * 22f

    override val buffer get() = state.buffer

    override fun createRenderer() = LiquidRippleRenderer(queue, SurfaceHolderWrapper(this))

    override fun settings() = LiquidRippleSettings(isRunning, quality)

    /** The ripple has no colour of its own; [quality], when given, sets its grid and damping. */
    fun update(color: Int, quality: String?, mode: String?) {
        quality?.let { this.quality = it }
        renderer?.applySettings(settings())
    }

    override fun resetTouches() {
        state.phase = RipplePhase.IDLE
        state.entries.clear()
        state.buffer.reset()
    }

    override fun onPointer(action: Int, pointerId: Int, x: Float, y: Float, timeMillis: Long) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                state.entries[pointerId] = PointerStateMillis().apply { lastX = x; lastY = y; lastEventTimeMillis = timeMillis }
                state.phase = RipplePhase.ACTIVE
                queue.enqueueDrag(ImpulseRequest(pointerId, x, y, 1f, radiusPx, TouchPhase.Down, timeMillis, 0f, 0f))
            }
            MotionEvent.ACTION_MOVE -> {
                val last = state.entries[pointerId] ?: return
                val distance = hypot(x - last.lastX, y - last.lastY)
                if (distance < 1f) return
                // A faster drag pushes harder, within 0.15..0.8 of a tap.
                val strength = (distance / radiusPx).coerceIn(0.15f, 0.8f)
                queue.enqueueDrag(ImpulseRequest(pointerId, x, y, strength, radiusPx * 0.7f, TouchPhase.Move, timeMillis, (x - last.lastX) / distance, (y - last.lastY) / distance))
                last.lastX = x
                last.lastY = y
                last.lastEventTimeMillis = timeMillis
            }
            MotionEvent.ACTION_UP -> {
                state.entries.remove(pointerId)
                if (state.entries.isEmpty()) state.phase = RipplePhase.IDLE
                queue.enqueueDrag(PointerUpRequest(pointerId, timeMillis))
            }
            MotionEvent.ACTION_CANCEL -> {
                state.entries.clear()
                state.phase = RipplePhase.IDLE
                queue.enqueueDrag(CancelAllRequest(timeMillis))
            }
        }
    }
}
