/*
 * Feeds a spray paint renderer with the keyboard's touches: each pointer's events become
 * PointerMoveEvents, up actions or a cancel on the queue's fling side. PaletteHolder keeps the
 * pointers that are down and the settings last built, and strokeColors keeps the colour each
 * pointer picked at its down. settings() stores its result in state.mode, which pickColor reads,
 * so the colour mode and palette a stroke uses are those of the last settings() call.
 */
package com.obvino.markdownhelperkeyboard.ime_service.image_effect

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import app.fluid.CancelAllAction
import app.fluid.InputEventQueue
import app.fluid.PaletteHolder
import app.fluid.PointerMoveEvent
import app.fluid.PointerStateMillis
import app.fluid.PointerUpAction
import app.fluid.SprayPaintColor
import app.fluid.SprayPaintRenderer
import app.fluid.SprayPaintSettings
import app.fluid.SprayPhase
import app.fluid.TouchAction
import app.surface.SurfaceHolderWrapper
import kotlin.math.hypot

/**
 * Spray paint: a touch sprays a burst of droplets, a drag sprays along its way, and the paint they
 * leave fades. Each stroke keeps the colour it started with.
 */
class SprayPaintEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EffectTextureView<SprayPaintSettings, SprayPaintRenderer>(context, attrs, InputEventQueue(4)) {
    val state = PaletteHolder(queue)
    /**
     * Keyed by pointer id: filled at the down, removed at the up and cleared with the other touch
     * state.
     */
    private val strokeColors = HashMap<Int, SprayPaintColor>()
    private var color = 0
    private var quality = "high"
    private var palette = "vivid"

    override val buffer get() = state.buffer

    override fun createRenderer() = SprayPaintRenderer(queue, SurfaceHolderWrapper(this))

    /** Colour 0 sprays the palette's colours, any other colour only that one. */
    override fun settings() = SprayPaintSettings(
        if (color == 0) SprayPaintSettings.DEFAULT_FIXED_COLOR else color,
        if (color == 0) "palette" else "fixed",
        palette, quality, isRunning,
    ).also { state.mode = it }

    /** A new touch-effect colour; [quality] and [palette], when given, replace the current ones. */
    fun update(color: Int, quality: String?, palette: String?) {
        this.color = color
        quality?.let { this.quality = it }
        palette?.let { this.palette = it }
        renderer?.applySettings(settings())
    }

    override fun resetTouches() {
        state.phase = SprayPhase.IDLE
        state.entries.clear()
        state.buffer.reset()
        // Clearing the colours too leaves none behind for a pointer id that is reused after a
        // reset.
        strokeColors.clear()
    }

    /**
     * The colour comes from state.mode: a fixed or theme mode gives its fixed colour, palette mode
     * a random palette entry, and any other mode a random hue at saturation 0.8 and value 1.
     */
    private fun pickColor(): SprayPaintColor {
        val mode = state.mode
        val argb = when (mode.resolvedColorMode) {
            "fixed", "theme" -> mode.fixedColor
            "palette" -> paletteColors(mode.resolvedPalette).let { it[state.random.nextInt(it.size)] }
            else -> Color.HSVToColor(floatArrayOf(state.random.nextFloat() * 360f, 0.8f, 1f))
        }
        // Channels are scaled to 0..1, e.g. red 255 → 1, green 128 → about 0.5, blue 64 → about
        // 0.25; the colour's own alpha is dropped and the result is always opaque.
        return SprayPaintColor(Color.red(argb) / 255f, Color.green(argb) / 255f, Color.blue(argb) / 255f, 1f)
    }

    /**
     * A palette name not listed here falls back to the vivid colours.
     */
    private fun paletteColors(name: String) = when (name) {
        "pastel" -> PaletteHolder.pastelColors
        "neon" -> PaletteHolder.neonColors
        "deep" -> PaletteHolder.deepColors
        "soft" -> PaletteHolder.softColors
        else -> PaletteHolder.vividColors
    }

    override fun onPointer(action: Int, pointerId: Int, x: Float, y: Float, timeMillis: Long) {
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val strokeColor = pickColor()
                strokeColors[pointerId] = strokeColor
                state.entries[pointerId] = PointerStateMillis().apply { lastX = x; lastY = y; lastEventTimeMillis = timeMillis }
                state.phase = SprayPhase.ACTIVE
                queue.enqueueFling(PointerMoveEvent(pointerId, x, y, x, y, 0f, 0f, strokeColor, 1f, TouchAction.Down, timeMillis))
            }
            MotionEvent.ACTION_MOVE -> {
                val last = state.entries[pointerId] ?: return
                // A move for a pointer that has no stroke colour is dropped.
                val strokeColor = strokeColors[pointerId] ?: return
                val distance = hypot(x - last.lastX, y - last.lastY)
                // Moves under 1 px are skipped without updating the last point, so small steps add
                // up until the finger is 1 px from it; this also keeps the division below off
                // zero.
                if (distance < 1f) return
                // The direction is a unit vector: a move from (0, 0) to (3, 4) has distance 5 and
                // gives (0.6, 0.8).
                queue.enqueueFling(PointerMoveEvent(pointerId, x, y, last.lastX, last.lastY, (x - last.lastX) / distance, (y - last.lastY) / distance, strokeColor, 1f, TouchAction.Move, timeMillis))
                last.lastX = x
                last.lastY = y
                last.lastEventTimeMillis = timeMillis
            }
            MotionEvent.ACTION_UP -> {
                state.entries.remove(pointerId)
                strokeColors.remove(pointerId)
                if (state.entries.isEmpty()) state.phase = SprayPhase.IDLE
                queue.enqueueFling(PointerUpAction(pointerId, timeMillis))
            }
            MotionEvent.ACTION_CANCEL -> {
                // Unlike an up, a cancel goes through resetTouches, which also resets the touch
                // buffer and drops every stroke colour.
                resetTouches()
                queue.enqueueFling(CancelAllAction(timeMillis))
            }
        }
    }
}
