/*
 * Feeds a luminous blob renderer with the keyboard's touches: each pointer's down, move, up and
 * cancel becomes a request on the queue's scroll side, while YellowSceneState keeps the pointers
 * that are down, their colours and the settings last built. settings() both builds the renderer's
 * settings and stores them in state.renderMode, and each down reads its colour from there, so a
 * new touch takes the colour of the last settings() call. A pointer keeps the colour scheme chosen
 * at its down for all of its moves.
 */
package com.obvino.markdownhelperkeyboard.ime_service.image_effect

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.fluid.BlobPhase
import app.fluid.CancelAll
import app.fluid.InputEventQueue
import app.fluid.LuminousBlobActivePointer
import app.fluid.LuminousBlobColor
import app.fluid.LuminousBlobRenderer
import app.fluid.LuminousBlobSettings
import app.fluid.Pointer
import app.fluid.PointerDirection
import app.fluid.PointerUp
import app.fluid.YellowSceneState
import app.fluid.buildColorScheme
import app.surface.SurfaceHolderWrapper

/**
 * Luminous blob: a glowing membrane rests over the keyboard and leans toward the finger, taking the
 * touch's colours while it is pulled.
 */
class LuminousBlobEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EffectTextureView<LuminousBlobSettings, LuminousBlobRenderer>(context, attrs, InputEventQueue(3)) {
    val state = YellowSceneState(queue)
    private var color = 0
    private var quality = "high"

    override val buffer get() = state.buffer

    override fun createRenderer() = LuminousBlobRenderer(queue, SurfaceHolderWrapper(this))

    /**
     * Storing the settings in state.renderMode is what lets onPointer see a colour given through
     * update().
     */
    override fun settings() = LuminousBlobSettings(isRunning, color, quality).also { state.renderMode = it }

    /** A new touch-effect colour (0: each touch takes a palette colour); [quality] when given. */
    fun update(color: Int, quality: String?, mode: String?) {
        this.color = color
        quality?.let { this.quality = it }
        renderer?.applySettings(settings())
    }

    override fun resetTouches() {
        state.phase = BlobPhase.IDLE
        state.entries.clear()
        state.buffer.reset()
    }

    override fun onPointer(action: Int, pointerId: Int, x: Float, y: Float, timeMillis: Long) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Colour 0 picks a random palette entry: with a palette of 8 colours, nextInt(8)
                // gives an index from 0 to 7.
                val argb = if (state.renderMode.color == 0) YellowSceneState.palette[state.random.nextInt(YellowSceneState.palette.size)] else state.renderMode.color
                val colors = buildColorScheme(LuminousBlobColor.argbToColorVector(argb))
                state.entries[pointerId] = LuminousBlobActivePointer(pointerId, x, y, 0f, 0f, colors, timeMillis, timeMillis)
                state.phase = BlobPhase.ACTIVE
                // At the down the previous position is the touch itself and the velocity is zero.
                queue.enqueueScroll(Pointer(pointerId, x, y, x, y, 0f, 0f, colors, PointerDirection.Down, timeMillis))
            }
            MotionEvent.ACTION_MOVE -> {
                val last = state.entries[pointerId] ?: return
                // Velocity in pixels per second since the pointer's last sample.
                val seconds = maxOf(1L, timeMillis - last.lastEventTimeMillis) / 1_000f
                val velocityX = (x - last.x) / seconds
                val velocityY = (y - last.y) / seconds
                // The entry is replaced by a copy, which keeps the colour set chosen at the down.
                state.entries[pointerId] = last.copy(x = x, y = y, velocityX = velocityX, velocityY = velocityY, lastEventTimeMillis = timeMillis)
                // last still holds the position from before the copy, so the request carries both
                // the old and the new point.
                queue.enqueueScroll(Pointer(pointerId, x, y, last.x, last.y, velocityX, velocityY, last.colorSet, PointerDirection.Move, timeMillis))
            }
            MotionEvent.ACTION_UP -> {
                state.entries.remove(pointerId)
                // The phase returns to IDLE only when the last pointer is lifted.
                if (state.entries.isEmpty()) state.phase = BlobPhase.IDLE
                queue.enqueueScroll(PointerUp(pointerId, timeMillis))
            }
            MotionEvent.ACTION_CANCEL -> {
                // A cancel drops every pointer at once, not only the one it names.
                state.entries.clear()
                state.phase = BlobPhase.IDLE
                queue.enqueueScroll(CancelAll(timeMillis))
            }
        }
    }
}
