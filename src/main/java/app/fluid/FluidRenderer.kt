/*
 * Runs a fluid ink renderer on its own display-priority HandlerThread, where each public entry
 * point is posted, or run inline when already on that thread. Frames come from scheduleFrame
 * posting frameTask, either at once or after an idle delay from the quality policy. A failure
 * caught by runGuarded pauses rendering, frees the solver and EGL objects and reports to the main
 * thread.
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

class FluidRenderer(
    val inputQueue: InputEventQueue,
    val callback: SurfaceHolderWrapper,
) : FluidRendererApi {
    val mainHandler = Handler(Looper.getMainLooper())
    val primaryColorProfile = { TimeSourceFactory.fluidSolverSource() as FluidSolver }
    val nanoClock = { TimeSourceFactory.nanoTimeSourceB() as Long }
    /**
     * The shared counter gives each renderer's thread a distinct name, starting at
     * SuminagashiFluidRenderer-1; the thread is started here so its looper exists for
     * renderHandler.
     */
    val renderThread = HandlerThread(
        "SuminagashiFluidRenderer-" + threadCounter.incrementAndGet(),
        Process.THREAD_PRIORITY_DISPLAY,
    ).also(HandlerThread::start)
    val renderHandler = Handler(renderThread.looper)
    val frameTask = TaskRunnable(23, this)
    var settings = FluidInkSettings.DEFAULT
    val qualityPolicy: QualityPolicy = QualityPolicy().also {
        it.quality = "high"
        it.preset = "high"
    }
    var paused = true
    val heldPointers = HashSet<Int>()
    var idleMode = IdleMode.IdlePersistent
    var eglState: EglSurfaceHolder? = null
    var solver: FluidSolver? = null
    var width = 0
    var height = 0
    var released = false
    var frameScheduled = false
    var lastInputNanos = 0L
    var lastFrameEndNanos = 0L

    fun scheduleFrame(immediate: Boolean) {
        // Frames are scheduled only while live, unpaused, holding EGL state and enabled; any other
        // request is dropped, not deferred.
        if (released || paused || eglState == null || !settings.enabled) {
            return
        }
        // A pending frame is left alone for another delayed request, but an immediate request
        // cancels it and reposts it with zero delay.
        if (frameScheduled) {
            if (!immediate) return
            renderHandler.removeCallbacks(frameTask)
        }
        val delay = if (immediate) 0L else qualityPolicy.idleDelayFor(idleMode)
        frameScheduled = true
        renderHandler.postDelayed(frameTask, delay)
    }

    fun runOnRenderThread(action: Function0<*>) {
        // After release, calls from other threads are dropped, while calls already on the render
        // thread still run inline.
        if (released && Looper.myLooper() != renderHandler.looper) return
        if (Looper.myLooper() == renderHandler.looper) {
            action.invoke()
        } else {
            renderHandler.post(PostAction(action, 2))
        }
    }

    fun releaseEgl() {
        val state = eglState
        if (state != null) {
            if (state.display != EGL14.EGL_NO_DISPLAY) {
                // Unbinds the context before destroying the surface and context, then terminates
                // the display; handles are reset and eglState cleared, so a second call does
                // nothing.
                EGL14.eglMakeCurrent(state.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                if (state.eglSurface != EGL14.EGL_NO_SURFACE) {
                    EGL14.eglDestroySurface(state.display, state.eglSurface)
                }
                if (state.context != EGL14.EGL_NO_CONTEXT) {
                    EGL14.eglDestroyContext(state.display, state.context)
                }
                EGL14.eglTerminate(state.display)
            }
            state.surface.release()
            state.display = EGL14.EGL_NO_DISPLAY
            state.context = EGL14.EGL_NO_CONTEXT
            state.eglSurface = EGL14.EGL_NO_SURFACE
        }
        eglState = null
    }

    // Waits at most timeoutMillis for the action to finish on the render thread.
    fun runOnRenderThreadBlocking(timeoutMillis: Long, action: Function0<*>) {
        // Runs inline on the render thread, because waiting on a latch for its own queue would
        // block it; if the thread has died, nothing runs.
        if (Looper.myLooper() == renderHandler.looper) {
            action.invoke()
        } else {
            if (!renderThread.isAlive) return
            val latch = CountDownLatch(1)
            val task = LatchedTask(action, latch, 1)
            renderHandler.post(task)
            // The await result is ignored: after a timeout the caller goes on while the action may
            // still run later.
            latch.await(timeoutMillis, TimeUnit.MILLISECONDS)
        }
    }

    fun runGuarded(name: String, action: Function0<*>) {
        // Any throwable stops everything: the pending frame is cancelled, rendering paused, input
        // and held pointers dropped, and the solver released, with its own errors swallowed,
        // before the EGL teardown and the report to the main thread.
        runCatching { action.invoke() }.onFailure { throwable ->
            Timber.w(throwable, name)
            renderHandler.removeCallbacks(frameTask)
            frameScheduled = false
            paused = true
            inputQueue.clear()
            heldPointers.clear()
            runCatching { solver?.release() }
            solver = null
            releaseEgl()
            val failureTask = DispatchRunnable(this, name, throwable, 15)
            mainHandler.post(failureTask)
        }
    }

    override fun render() = runOnRenderThread(FluidFrameTask(this, 0))

    override fun destroyGl(maxWaitMillis: Long) {
        runOnRenderThreadBlocking(maxWaitMillis, FluidFrameTask(this, 3))
        // Quits after the teardown task finishes or the wait expires; quitSafely still runs
        // messages already due but drops delayed ones that are not yet due.
        renderThread.quitSafely()
    }

    override fun applySettings(settings: FluidInkSettings) = runOnRenderThread {
        // Quality is compared with the policy and density with the previous settings, so each does
        // work only on a real change: 100 to 200 percent resets the solver, while 40 to 45 both
        // clamp to 50 and do nothing.
        val requalify = settings.resolvedQuality != qualityPolicy.quality
        val redensify = settings.contextFlags != this.settings.contextFlags
        this.settings = settings
        if (requalify) {
            qualityPolicy.quality = settings.resolvedQuality
            qualityPolicy.preset = settings.resolvedQuality
            qualityPolicy.pressureIterations = presetForQuality(settings.resolvedQuality).maxPressureIterations
            solver?.resize(settings.contextHandle, width, height, qualityPolicy.scaleLevel)
        }
        if (redensify) solver?.reset(settings.contextFlags)
    }

    override fun initializeStudioGpu() = runOnRenderThread(FluidFrameTask(this, 6))

    override fun attachSurface(width: Int, height: Int, texture: SurfaceTexture) =
        runOnRenderThread(SurfaceAttachTask(this, width, height, texture, 1))

    override fun renderScene() = runOnRenderThread(FluidFrameTask(this, 5))

    override fun resizeSurface(width: Int, height: Int) = runOnRenderThread(FluidResizeTask(this, width, height, 1))

    override fun detachSurface(maxWaitMillis: Long) = runOnRenderThreadBlocking(maxWaitMillis, FluidFrameTask(this, 1))

    companion object {
        val threadCounter = AtomicInteger(0)

        /** The tasks' form of [scheduleFrame]: a frame aligned to vsync is the immediate one. */
        fun scheduleFrame(renderer: FluidRenderer, alignToVSync: Boolean) = renderer.scheduleFrame(alignToVSync)
    }
}
