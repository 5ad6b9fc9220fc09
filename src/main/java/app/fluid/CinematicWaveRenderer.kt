/*
 * A ripple renderer that runs all its GL and EGL work on its own display-priority HandlerThread,
 * reached through runOnRenderThread or runBlocking. Live touches sit in pendingTouches and move
 * into a short rippleHistory when released. Each frame turns both into normalized snapshots, draws
 * them through the pipeline, swaps buffers and posts itself again after the tuner's frame
 * interval. configureTarget builds the EGL holder and pipeline when they are missing and otherwise
 * adjusts the existing pipeline. Any exception inside runSafely pauses rendering, drops input,
 * frees the pipeline and EGL, and posts a report to the main thread.
 */
package app.fluid

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import app.ngram.rule.RenderLoopTask
import app.surface.SurfaceHolderWrapper
import timber.log.Timber
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** Ripple renderer drawing into a surface texture on its own GL thread. */
class CinematicWaveRenderer(
    val inputQueue: InputEventQueue,
    val callback: SurfaceHolderWrapper,
) : Renderer {
    companion object {
        /**
         * Shared by all instances, so each render thread gets a distinct numeric suffix in its
         * name.
         */
        @JvmField
        val threadCount = AtomicInteger(0)

        /** Drops queued input and ripples and clears the current viewport. */
        @JvmStatic
        fun reset(renderer: CinematicWaveRenderer) {
            // The GL calls below act on whatever context is current on the calling thread, so this
            // belongs on the render thread.
            renderer.inputQueue.clear()
            renderer.pendingTouches.clear()
            renderer.rippleHistory.clear()
            renderer.lastFrameTimeNs = 0L
            val active = renderer.pipeline
            // Skipped when the viewport is zero, as it is after runSafely has torn the pipeline
            // down.
            if (active != null && active.viewportWidth > 0 && active.viewportHeight > 0) {
                GLES20.glViewport(0, 0, active.viewportWidth, active.viewportHeight)
                GLES20.glClearColor(0f, 0f, 0f, 0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            }
        }

        /**
         * A pending non-immediate request keeps its slot. An immediate request cancels the pending
         * one and reposts it with no delay.
         */
        @JvmStatic
        fun scheduleDraw(renderer: CinematicWaveRenderer, immediate: Boolean) {
            with(renderer) {
                if (released || paused || eglHolder == null || renderMode.enabled == false) return
                if (scheduled) {
                    if (immediate) renderHandler.removeCallbacks(renderTask)
                    else return
                }
                val delay = if (immediate) 0L else timingPolicy.buildParams(renderMode, state).frameIntervalMs
                // Set before posting so that repeated calls merge into one pending frame.
                scheduled = true
                renderHandler.postDelayed(renderTask, delay)
            }
        }
    }

    val renderThread = HandlerThread(
        "CinematicWaveRenderer-${threadCount.incrementAndGet()}",
        Process.THREAD_PRIORITY_DISPLAY,
    ).apply { start() }

    val renderHandler = Handler(renderThread.looper)
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * configureTarget and renderTask read pipeline construction and both clocks through these
     * function values.
     */
    val programFactory: () -> GlPipeline = ::GlPipeline
    val nanoTimeSource: () -> Long = System::nanoTime
    val uptimeSource: () -> Long = SystemClock::uptimeMillis
    val renderTask = Runnable {
        runSafely("surface render") {
            // Cleared first so that the scheduleDraw call at the end of the frame can post again.
            scheduled = false
            // If EGL or the pipeline is missing, the frame ends here and nothing posts the next
            // one.
            val egl = eglHolder ?: return@runSafely
            val localPipeline = pipeline ?: return@runSafely
            // Queued touches become live pointers and released ripples before the frame is drawn.
            RenderLoopTask(18, this@CinematicWaveRenderer, localPipeline).invoke()

            val nowMs = uptimeSource()
            val frameNs = nanoTimeSource()
            // The first frame counts as 16 ms. Gaps are clamped to 1..120 ms, so a 250 ms stall
            // gives 120 and a 0.3 ms gap gives 1.
            val frameMs = if (lastFrameTimeNs == 0L) 16L else ((frameNs - lastFrameTimeNs) / 1_000_000L).coerceIn(1L, 120L)
            lastFrameTimeNs = frameNs

            val params = timingPolicy.buildParams(renderMode, state)
            // Live pointers come first, in HashMap order, then released ripples from newest to
            // oldest.
            val touches = (pendingTouches.values + rippleHistory.asReversed()).map { toUniforms(it, nowMs, it.strength) }
            localPipeline.draw(touches, frameMs, params)
            EGL14.eglSwapBuffers(egl.display, egl.eglSurface)
            // Posting again here keeps the frame loop running for as long as scheduleDraw's guards
            // pass.
            scheduleDraw(this@CinematicWaveRenderer, false)
        }
    }
    /**
     * Keyed by pointer id; releaseRipple removes an entry when its ripple starts.
     */
    val pendingTouches = HashMap<Int, CinematicWaveTouchPoint>()
    /**
     * Held oldest first and capped at five entries by releaseRipple.
     */
    val rippleHistory = ArrayList<CinematicWaveTouchPoint>()
    /**
     * applySettings replaces this starting quality with the settings' power mode.
     */
    val timingPolicy = FluidTuner().apply {
        quality = "balanced"
    }

    var viewWidth = 0
    var viewHeight = 0
    /**
     * The size the pipeline was last configured for, compared with the view size to skip work when
     * nothing changed.
     */
    var targetWidth = 0
    var targetHeight = 0
    var renderMode = Defaults.defaultRenderMode
    var surfaceTexture: SurfaceTexture? = null
    var eglHolder: EglSurfaceHolder? = null
    var pipeline: GlPipeline? = null
    var lastFrameTimeNs = 0L
    /**
     * Starts true, so scheduleDraw posts nothing until this flag is cleared.
     */
    var paused = true
    var released = false
    var scheduled = false
    var state: ParticleEffectStatus = ParticleEffectStatus.Idle

    fun configureTarget() {
        val texture = surfaceTexture ?: return
        // Sizes are clamped to at least 1, so a 0x0 view still yields a 1x1 target.
        val width = viewWidth.coerceAtLeast(1)
        val height = viewHeight.coerceAtLeast(1)
        val holder = eglHolder
        if (holder != null && pipeline != null && targetWidth == width && targetHeight == height) return
        targetWidth = width
        targetHeight = height
        if (holder != null) {
            val active = pipeline
            if (active != null) {
                // A pipeline with no program is configured again in full; otherwise only the
                // viewport follows the new size.
                if (active.programId == 0) {
                    active.configure(width, height, active.config)
                } else if (width > 0 && height > 0) {
                    active.viewportWidth = width
                    active.viewportHeight = height
                    GLES20.glViewport(0, 0, width, height)
                }
                return
            }
        }
        // An existing EGL holder is kept and only a fresh pipeline is built on it.
        if (holder == null) eglHolder = EglSurfaceHolder(texture, 0)
        pipeline = programFactory().also { it.configure(targetWidth, targetHeight, renderMode) }
    }

    fun runOnRenderThread(action: () -> Unit) {
        // After release, calls from other threads are dropped, while calls already on the render
        // thread still run.
        if (released && Looper.myLooper() != renderHandler.looper) return
        val looper = renderHandler.looper
        if (Looper.myLooper() == looper) action() else renderHandler.post(action)
    }

    /**
     * Unbinds the context, destroys the surface and context, terminates the display, releases the
     * holder's surface and resets the handles.
     */
    fun releaseEgl() {
        eglHolder?.let { binding ->
            if (binding.display != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglMakeCurrent(binding.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                if (binding.eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(binding.display, binding.eglSurface)
                if (binding.context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(binding.display, binding.context)
                EGL14.eglTerminate(binding.display)
            }
            binding.surface.release()
            binding.display = EGL14.EGL_NO_DISPLAY
            binding.context = EGL14.EGL_NO_CONTEXT
            binding.eglSurface = EGL14.EGL_NO_SURFACE
        }
        eglHolder = null
    }

    /**
     * For a pointer that is still down, stores a copy that ends at timestampMs with a strength of
     * at least 0.55; for example, 0.2 becomes 0.55.
     */
    fun releaseRipple(pointerId: Int, timestampMs: Long) {
        val touch = pendingTouches.remove(pointerId) ?: return
        rippleHistory += CinematicWaveTouchPoint(
            touch.pointerId, touch.x, touch.y, touch.startTimeMs,
            timestampMs,
            touch.pressure, touch.strength.coerceAtLeast(0.55f),
        )
        // Drops the oldest entries so that only the newest five remain.
        while (rippleHistory.size > 5) rippleHistory.removeAt(0)
    }

    /**
     * Waits at most timeoutMs. On timeout it returns anyway, and the posted action may still run
     * later.
     */
    fun runBlocking(timeoutMs: Long, action: () -> Unit) {
        if (Looper.myLooper() == renderHandler.looper) {
            action()
            return
        }
        // With the thread dead, the action is dropped rather than waited on.
        if (!renderThread.isAlive) return
        val latch = CountDownLatch(1)
        renderHandler.post {
            try { action() } finally { latch.countDown() }
        }
        latch.await(timeoutMs, TimeUnit.MILLISECONDS)
    }

    fun runSafely(label: String, action: () -> Unit) {
        runCatching(action).onFailure { error ->
            Timber.w(error, label)
            renderHandler.removeCallbacks(renderTask)
            scheduled = false
            paused = true
            state = ParticleEffectStatus.Idle
            inputQueue.clear()
            pendingTouches.clear()
            rippleHistory.clear()
            // Wrapped separately so that a GL error here cannot stop the pipeline and EGL from
            // being released.
            runCatching {
                pipeline?.let { active ->
                    if (active.programId != 0) {
                        GLES20.glDeleteProgram(active.programId)
                        active.programId = 0
                    }
                    active.viewportWidth = 0
                    active.viewportHeight = 0
                }
            }
            pipeline = null
            releaseEgl()
            // The effect view's teardown always runs on the main thread.
            mainHandler.post(DispatchRunnable(this, label, error, 14))
        }
    }

    /**
     * Example: with a 1080x1920 view, a touch at (540, 480) maps to x 0.5 and flipped y 0.75. Age
     * is reported in seconds and strength is clamped to 0..1.6.
     */
    fun toUniforms(touch: CinematicWaveTouchPoint, now: Long, strength: Float): CinematicWaveTouchSnapshot =
        CinematicWaveTouchSnapshot(
            (touch.x / viewWidth.coerceAtLeast(1).toFloat()).coerceIn(0f, 1f),
            (1f - touch.y / viewHeight.coerceAtLeast(1).toFloat()).coerceIn(0f, 1f),
            (now - touch.startTimeMs).coerceAtLeast(0L) / 1_000f,
            strength.coerceIn(0f, 1.6f),
        )

    override fun render() = runOnRenderThread(RippleTask(this, 1))

    override fun destroyGl(maxWaitMillis: Long) {
        runBlocking(maxWaitMillis, RippleTask(this, 4))
        // quitSafely stops the looper after the messages already due have run.
        renderThread.quitSafely()
    }

    /**
     * Runs on the render thread so that it does not race with buildParams in the frame task.
     */
    override fun applySettings(settings: Defaults) = runOnRenderThread {
        renderMode = settings
        timingPolicy.quality = settings.powerMode
        pipeline?.config = settings
    }

    override fun initializeStudioGpu() = runOnRenderThread(RippleTask(this, 7))

    override fun attachSurface(width: Int, height: Int, texture: SurfaceTexture) =
        runOnRenderThread(SurfaceAttachTask(this, width, height, texture, 2))

    override fun renderScene() = runOnRenderThread(RippleTask(this, 5))

    override fun resizeSurface(width: Int, height: Int) = runOnRenderThread(FluidResizeTask(this, width, height, 2))

    override fun detachSurface(maxWaitMillis: Long) = runBlocking(maxWaitMillis, RippleTask(this, 2))
}
