/*
 * Turns a renderer's failure report into a teardown of the effect view that owns it. A renderer
 * posts one to the main thread with itself as target and the failed step's label as payload;
 * LuminousBlobRenderer.runSafely does this with kind 17. run picks the renderer class by kind,
 * reaches the view through renderer.callback.view and logs the label. If the view still runs or
 * holds a renderer, it resets the view's touch state, stops the renderer with a wait of at most
 * 250 ms, ends its thread, drops the reference and hides the view.
 */
package app.fluid

import com.obvino.markdownhelperkeyboard.ime_service.image_effect.CinematicWaveEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.LiquidRippleEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.LuminousBlobEffectView
import com.obvino.markdownhelperkeyboard.ime_service.image_effect.SprayPaintEffectView
import timber.log.Timber

/**
 * A renderer failed on its render thread: on the main thread, the effect view that owns it drops
 * its touches, releases the renderer, ends its thread and hides. Kinds 14 to 18 of the R8-merged
 * app.dispatch.DispatchRunnable (app/dispatch/DispatchRunnable.kt, a library copy), moved beside
 * the renderers that post them; [payload] is the failed operation.
 */
class DispatchRunnable(val kind: Int, val target: Any?, val payload: Any?) :
    Runnable {

    /**
     * The throwable is not kept, and the arguments are reordered into kind, target and payload, so
     * a caller that holds the error can still post with one call.
     */
    constructor(target: Any?, payload: String?, e: Throwable?, kind: Int) : this(kind, target, payload)

    override fun run() {
        // A kind outside 14 to 18 does nothing.
        when (kind) {
            14 -> {
                // Each kind belongs to one renderer class; a target of another class makes this
                // cast throw on the main thread.
                val renderer = target as CinematicWaveRenderer
                val args = arrayOf<Any?>(payload as String)
                val callback = renderer.callback
                val view = callback.view as CinematicWaveEffectView
                Timber.i("touch effect renderer failed: %s", *args)
                // A view that is already torn down is left alone, so a second report for the same
                // renderer changes nothing.
                if (view.isRunning || view.renderer != null) {
                    val state = view.state
                    // TouchBuffer.reset empties its set of down pointers, so TouchBuffer.dispatch
                    // drops any later MOVE or UP for pointers that were down at the failure.
                    state.active = false
                    (state.entries as HashMap<*, *>).clear()
                    (state.buffer as TouchBuffer).reset()
                    val activeRenderer = view.renderer
                    if (activeRenderer != null) {
                        // The final release runs on the render thread (the caller waits at most
                        // 250 ms) before the thread is told to quit, and the view drops its
                        // reference afterwards.
                        activeRenderer.runBlocking(250L, RippleTask(activeRenderer, 4))
                        // quitSafely lets messages already due run before the looper ends, so the
                        // release posted just above is not cut off.
                        activeRenderer.renderThread.quitSafely()
                    }
                    view.renderer = null
                    view.isRunning = false
                    // 8 is View.GONE.
                    view.setVisibility(8)
                }
            }

            15 -> {
                val renderer = target as FluidRenderer
                val args = arrayOf<Any?>(payload as String)
                val view = renderer.callback.view as BlobTextureView
                Timber.i("touch effect renderer failed: %s", *args)
                if (view.rendering || view.renderer != null) {
                    // Same teardown as case 14, through the ink view's own pointer tracker and
                    // renderer calls.
                    view.pointerTracker.reset()
                    // By the EffectRenderer contract, destroyGl does the final release and ends
                    // the render thread itself, so this kind has no separate quit call.
                    view.renderer?.destroyGl(maxWaitMillis = 250L)
                    view.renderer = null
                    view.rendering = false
                    view.setVisibility(8)
                }
            }

            16 -> {
                val renderer = target as LiquidRippleRenderer
                val args = arrayOf<Any?>(payload as String)
                val callback = renderer.callback
                val view = callback.view as LiquidRippleEffectView
                Timber.i("touch effect renderer failed: %s", *args)
                if (view.isRunning || view.renderer != null) {
                    val state = view.state
                    state.phase = RipplePhase.IDLE
                    (state.entries as HashMap<*, *>).clear()
                    (state.buffer as TouchBuffer).reset()
                    val activeRenderer = view.renderer
                    if (activeRenderer != null) {
                        activeRenderer.runOnRenderThreadWithTimeout(250L, RendererStopTask(activeRenderer, 3))
                        activeRenderer.renderThread.quitSafely()
                    }
                    view.renderer = null
                    view.isRunning = false
                    view.setVisibility(8)
                }
            }

            17 -> {
                val renderer = target as LuminousBlobRenderer
                val args = arrayOf<Any?>(payload as String)
                val callback = renderer.callback
                val view = callback.view as LuminousBlobEffectView
                Timber.i("touch effect renderer failed: %s", *args)
                if (view.isRunning || view.renderer != null) {
                    val state = view.state
                    state.phase = BlobPhase.IDLE
                    state.entries.clear()
                    state.buffer.reset()
                    val activeRenderer = view.renderer
                    if (activeRenderer != null) {
                        // LuminousBlobRenderer.postDelayed is a bounded wait, not a delayed post.
                        // It runs the command inline on the render thread, skips it if the thread
                        // is dead, and otherwise blocks this thread for at most 250 ms.
                        activeRenderer.postDelayed(250L, RendererCommand(activeRenderer, 3))
                        activeRenderer.thread.quitSafely()
                    }
                    view.renderer = null
                    view.isRunning = false
                    view.setVisibility(8)
                }
            }

            18 -> {
                val renderer = target as SprayPaintRenderer
                val args = arrayOf<Any?>(payload as String)
                val callback = renderer.callback
                val view = callback.view as SprayPaintEffectView
                Timber.i("touch effect renderer failed: %s", *args)
                if (view.isRunning || view.renderer != null) {
                    val state = view.state
                    state.phase = SprayPhase.IDLE
                    state.entries.clear()
                    state.buffer.reset()
                    val activeRenderer = view.renderer
                    if (activeRenderer != null) {
                        activeRenderer.runOnRenderThreadWithTimeout(250L, ControllerStopTask(activeRenderer, 3))
                        activeRenderer.renderThread.quitSafely()
                    }
                    view.renderer = null
                    view.isRunning = false
                    view.setVisibility(8)
                }
            }
        }
    }
}
