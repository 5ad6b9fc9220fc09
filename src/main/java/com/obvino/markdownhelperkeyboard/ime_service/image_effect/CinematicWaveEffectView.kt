/*
 * Turns the keyboard touches that EffectTextureView hands over into pointer events queued for a
 * CinematicWaveRenderer, and keeps the colours and power mode it draws with.
 * CinematicWaveTouchState holds the pointers now down, the active flag and the TouchBuffer that
 * dispatches each touch to onPointer. onPointer records down, move, up and cancel in that state
 * before queueing the matching event. resetTouches clears all of the state when the effect is
 * turned off.
 */
package com.obvino.markdownhelperkeyboard.ime_service.image_effect

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.fluid.CancelAllEvent2
import app.fluid.CinematicWaveRenderer
import app.fluid.Defaults
import app.fluid.InputEventQueue
import app.fluid.PointerEvent2
import app.fluid.PointerState3
import app.fluid.PointerUpEvent2
import app.fluid.TouchBuffer
import app.fluid.TrackDirection
import app.surface.SurfaceHolderWrapper

/** The pointers that are down on the wave view; [active] while there is one. */
class CinematicWaveTouchState {
    var active = false
    val entries = HashMap<Int, PointerState3>()
    val buffer = TouchBuffer()
}

/**
 * Cinematic wave: bands of light in the two wave colours sway across the keyboard, and every touch
 * sends a ring through them.
 */
class CinematicWaveEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EffectTextureView<Defaults, CinematicWaveRenderer>(context, attrs, InputEventQueue(0)) {
    val state = CinematicWaveTouchState()
    private var color1 = 0xFF00BCD4.toInt()
    private var color2 = 0xFFE040FB.toInt()
    private var powerMode = "balanced"

    override val buffer get() = state.buffer

    override fun createRenderer() = CinematicWaveRenderer(queue, SurfaceHolderWrapper(this))

    override fun settings() = Defaults(enabled = isRunning, powerMode = powerMode, color1 = color1, color2 = color2)

    /** The two wave colours; [powerMode] ("battery_saver", "balanced", "cinematic") when given. */
    fun update(color1: Int, color2: Int, powerMode: String?) {
        this.color1 = color1
        this.color2 = color2
        powerMode?.let { this.powerMode = it }
        // While the effect is off the renderer is null, so the values are only stored; settings()
        // hands them over once the effect is turned on.
        renderer?.applySettings(settings())
    }

    override fun resetTouches() {
        state.active = false
        state.entries.clear()
        state.buffer.reset()
    }

    override fun onPointer(action: Int, pointerId: Int, x: Float, y: Float, timeMillis: Long) {
        when (action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val down = action == MotionEvent.ACTION_DOWN
                // A move from a pointer whose down was never seen, or that is already up or
                // cancelled, is dropped, so no Move is queued without a Down first.
                if (!down && pointerId !in state.entries) return
                // Each down or move replaces the entry, so it holds only the latest position and
                // time.
                state.entries[pointerId] = PointerState3().apply { lastX = x; lastY = y; lastEventTimeMs = timeMillis }
                state.active = true
                queue.enqueueInput(PointerEvent2(pointerId, x, y, 1f, if (down) TrackDirection.Down else TrackDirection.Move, timeMillis))
            }
            MotionEvent.ACTION_UP -> {
                state.entries.remove(pointerId)
                // With two pointers down, lifting one leaves active true.
                state.active = state.entries.isNotEmpty()
                queue.enqueueInput(PointerUpEvent2(pointerId, timeMillis))
            }
            MotionEvent.ACTION_CANCEL -> {
                // Cancel ends every pointer with one CancelAllEvent2 rather than one up for each.
                state.entries.clear()
                state.active = false
                queue.enqueueInput(CancelAllEvent2(timeMillis))
            }
        }
    }
}
