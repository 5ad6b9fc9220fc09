/*
 * Drives a ripple renderer on its own display-priority HandlerThread. Each public entry point
 * becomes a task posted to that thread, or runs at once when the caller is already on it. Frames
 * come from the companion scheduleFrame, which posts frameCallback only while the renderer is not
 * released, not disposed, has EGL state and has rendering enabled. Work wrapped in runOrFail tears
 * down the renderer, the EGL objects, the input queue and the strokes on any exception. releaseEgl
 * frees the EGL objects held in eglState.
 */
package app.fluid

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import app.ime.async.PostAction
import app.surface.SurfaceHolderWrapper
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class LiquidRippleRenderer(val inputQueue: InputEventQueue, val callback: SurfaceHolderWrapper) : LiquidRippleRenderable {
    var renderer: RippleRenderer? = null
    var eglState: EglSurfaceHolder? = null
    /**
     * The shared counter gives each instance a distinct thread name, such as
     * "LiquidRippleRenderer-1" and then "LiquidRippleRenderer-2".
     */
    val renderThread = HandlerThread("LiquidRippleRenderer-" + rendererCount.incrementAndGet(), Process.THREAD_PRIORITY_DISPLAY)
    val renderHandler: Handler
    val mainHandler = Handler(Looper.getMainLooper())
    val startAction: () -> RippleRenderer
    val stopAction: () -> Unit
    var width: Int = 0
    var height: Int = 0
    var released = false
    /**
     * Starts true, so scheduleFrame posts nothing until some task clears it.
     */
    var disposed = true
    /**
     * True while frameCallback is pending on renderHandler; scheduleFrame reads it to avoid
     * posting a second frame.
     */
    var updateScheduled = false
    var lastUpdateTime: Long = 0L
    var settings: LiquidRippleSettings = LiquidRippleSettings.Default
    val qualityLevel = TimingCurves().apply { label = "high" }
    val activeStrokes = HashSet<Int>()
    var renderState: RippleState = RippleState.Sleeping

    val frameCallback = TaskRunnable(24, this)

    init {
        startAction = { TimeSourceFactory.rippleRendererSource() as RippleRenderer }
        stopAction = { }
        // The thread must be started before its looper is read on the next line, because a
        // HandlerThread has no looper until it runs.
        renderThread.start()
        renderHandler = Handler(renderThread.looper)
    }

    fun runOnRenderThread(action: () -> Unit) {
        val handler = renderHandler
        // Once released, calls from other threads are dropped, but a call made on the render
        // thread itself still runs.
        if (released && Looper.myLooper() != handler.looper) {
            return
        }
        if (Looper.myLooper() == handler.looper) {
            action()
            return
        }
        handler.post(PostAction(action, 3))
    }

    fun runOnRenderThreadWithTimeout(waitMs: Long, block: () -> Unit) {
        val looper = Looper.myLooper()
        val handler = renderHandler
        if (looper == handler.looper) {
            block()
            return
        }
        // A dead thread would never count the latch down, so returning here avoids waiting out the
        // full timeout.
        if (!renderThread.isAlive) {
            return
        }
        val latch = CountDownLatch(1)
        handler.post(LatchedTask(block, latch, 2))
        // The result of await is not checked, so the caller goes on after waitMs even if block has
        // not run yet.
        latch.await(waitMs, TimeUnit.MILLISECONDS)
    }

    fun releaseEgl() {
        val state = eglState
        if (state != null) {
            if (state.display != EGL14.EGL_NO_DISPLAY) {
                val display = state.display
                val surface = EGL14.EGL_NO_SURFACE
                // The context is unbound from the thread before the surface and context are
                // destroyed.
                EGL14.eglMakeCurrent(display, surface, surface, EGL14.EGL_NO_CONTEXT)
                if (state.eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(state.display, state.eglSurface)
                }
                if (state.context != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(state.display, state.context)
                }
                EGL14.eglTerminate(state.display)
            }
            // The wrapped surface is released even when the display was already cleared.
            state.surface.release()
            state.display = EGL14.EGL_NO_DISPLAY
            state.context = EGL14.EGL_NO_CONTEXT
            state.eglSurface = EGL14.EGL_NO_SURFACE
        }
        eglState = null
    }

    // On failure the renderer is torn down and the error is reported on the main thread.
    fun runOrFail(operation: String, action: () -> Unit) {
        val error = runCatching { action() }.exceptionOrNull()
        if (error != null) {
            Timber.w(error, operation)
            // The callback is removed before updateScheduled is cleared, so no queued frame
            // outlives the teardown. With disposed set, scheduleFrame stays idle.
            renderHandler.removeCallbacks(frameCallback)
            updateScheduled = false
            disposed = true
            inputQueue.clear()
            activeStrokes.clear()
            runCatching { renderer?.release() }
            renderer = null
            releaseEgl()
            mainHandler.post(DispatchRunnable(this, operation, error, 16))
        }
    }

    /** The tasks' form of the companion's scheduleFrame. */
    fun scheduleFrame(immediate: Boolean) = scheduleFrame(this, immediate)

    override fun render() = runOnRenderThread(RendererStopTask(this, 0))

    override fun destroyGl(maxWaitMillis: Long) {
        runOnRenderThreadWithTimeout(maxWaitMillis, RendererStopTask(this, 3))
        // quitSafely runs after the bounded wait and still lets messages that are already due
        // finish before the looper stops.
        renderThread.quitSafely()
    }

    override fun applySettings(settings: LiquidRippleSettings) = runOnRenderThread {
        // Compares against the old settings before they are overwritten; for example, "high" to
        // "ultra" triggers a quality change.
        val requalify = settings.resolvedQuality != this.settings.resolvedQuality
        this.settings = settings
        qualityLevel.label = settings.resolvedQuality
        // With no known size yet, only the stored settings and the label change.
        if (requalify && width > 0 && height > 0) renderer?.changeQuality(settings.resolvedQuality, width, height, qualityLevel.stage)
    }

    override fun initializeStudioGpu() = runOnRenderThread(RendererStopTask(this, 5))

    override fun attachSurface(width: Int, height: Int, texture: SurfaceTexture) =
        runOnRenderThread(SurfaceAttachTask2(this, width, height, texture, 1))

    override fun renderScene() = runOnRenderThread(RendererStopTask(this, 4))

    override fun resizeSurface(width: Int, height: Int) = runOnRenderThread(LiquidRippleResizeTask(width, height, this))

    override fun detachSurface(maxWaitMillis: Long) = runOnRenderThreadWithTimeout(maxWaitMillis, RendererStopTask(this, 1))

    companion object {
        private val rendererCount = AtomicInteger(0)

        // An immediate request replaces a pending delayed frame.
        @JvmStatic
        fun scheduleFrame(renderer: LiquidRippleRenderer, immediate: Boolean) {
            if (!renderer.released && !renderer.disposed && renderer.eglState != null && renderer.settings.enabled) {
                val scheduled = renderer.updateScheduled
                val handler = renderer.renderHandler
                val callback = renderer.frameCallback
                // A pending frame plus a non-immediate request keeps the existing post; an
                // immediate request removes it and posts again with zero delay.
                if (scheduled) {
                    if (!immediate) {
                        return
                    }
                    handler.removeCallbacks(callback)
                }
                // A delayed frame waits for the interval TimingCurves gives for the current
                // renderState.
                val delay = if (immediate) 0L else TimingCurves.delayForState(renderer.renderState)
                renderer.updateScheduled = true
                handler.postDelayed(callback, delay)
            }
        }
    }
}
