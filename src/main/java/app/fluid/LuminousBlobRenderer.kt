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

/**
 * The luminous blob's renderer: its own display-priority render thread, the EGL surface and the
 * blob pass, the pointers and the pull that the frames ([TaskRunnable] kind 25) animate.
 * [RendererCommand] and [SurfaceUpdateTask] are the work it posts. Starts hidden: nothing is drawn
 * until a surface is attached or it is shown.
 */
class LuminousBlobRenderer(val inputQueue: InputEventQueue, val callback: SurfaceHolderWrapper) : EffectRenderer<LuminousBlobSettings> {
    val thread = HandlerThread("LuminousBlobRenderer-" + rendererCount.incrementAndGet(), Process.THREAD_PRIORITY_DISPLAY).apply { start() }
    val renderHandler = Handler(thread.looper)
    val mainHandler = Handler(Looper.getMainLooper())
    val scheduleTask = TaskRunnable(25, this)
    val passFactory = { TimeSourceFactory.blobPassSource() as BlobPass }
    val quality = FluidTuner().apply { quality = "high" }
    var settings = LuminousBlobSettings.DEFAULT
    var state = RenderState.Idle
    var eglState: EglSurfaceHolder? = null
    var pass: BlobPass? = null
    var texture: SurfaceTexture? = null
    var surfaceWidth = 0
    var surfaceHeight = 0
    val activePointers = HashMap<Int, LuminousBlobActivePointer>()
    /** The pointer the blob leans toward; it stays after release while the pull fades. */
    var frame: BlobPointerSnapshot? = null
    var pointerStrength = 0f
    var timeSeconds = 0f
    var lastFrameNanos = 0L
    var scheduled = false
    var hidden = true
    var released = false

    fun runOnRenderThread(action: () -> Any?) {
        if (released && Looper.myLooper() != renderHandler.looper) return
        if (Looper.myLooper() == renderHandler.looper) action() else renderHandler.post(PostAction(action, 6))
    }

    /** Runs [action] on the render thread and waits at most [waitMs] for it; inline when already there. */
    fun postDelayed(waitMs: Long, action: () -> Any?) {
        if (Looper.myLooper() == renderHandler.looper) {
            action()
            return
        }
        if (!thread.isAlive) return
        val latch = CountDownLatch(1)
        renderHandler.post(LatchedTask({ action() }, latch, 3))
        latch.await(waitMs, TimeUnit.MILLISECONDS)
    }

    fun releaseEgl() {
        val state = eglState ?: return
        if (state.display != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(state.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            if (state.eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(state.display, state.eglSurface)
            if (state.context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(state.display, state.context)
            EGL14.eglTerminate(state.display)
        }
        state.surface.release()
        eglState = null
    }

    /** On failure the renderer is torn down and the effect view hears of it on the main thread. */
    fun runSafely(label: String, action: () -> Any?) {
        val error = runCatching { action() }.exceptionOrNull() ?: return
        Timber.w(error, label)
        renderHandler.removeCallbacks(scheduleTask)
        scheduled = false
        hidden = true
        state = RenderState.Idle
        inputQueue.clear()
        activePointers.clear()
        frame = null
        runCatching { pass?.release() }
        pass = null
        releaseEgl()
        mainHandler.post(DispatchRunnable(this, label, error, 17))
    }

    override fun render() = runOnRenderThread(RendererCommand(this, 0))

    override fun destroyGl(maxWaitMillis: Long) {
        postDelayed(maxWaitMillis, RendererCommand(this, 3))
        thread.quitSafely()
    }

    override fun applySettings(settings: LuminousBlobSettings) = runOnRenderThread {
        this.settings = settings
        quality.quality = settings.quality
        pass?.applySettings(settings)
    }

    override fun initializeStudioGpu() = runOnRenderThread(RendererCommand(this, 5))

    override fun attachSurface(width: Int, height: Int, texture: SurfaceTexture) = runOnRenderThread {
        this.texture = texture
        SurfaceUpdateTask(this, width, height, texture, 1).invoke()
    }

    override fun renderScene() = runOnRenderThread(RendererCommand(this, 4))

    /** Re-runs the attach with the kept texture: it only resizes the existing pass. */
    override fun resizeSurface(width: Int, height: Int) = runOnRenderThread {
        texture?.let { SurfaceUpdateTask(this, width, height, it, 1).invoke() }
    }

    override fun detachSurface(maxWaitMillis: Long) = postDelayed(maxWaitMillis, RendererCommand(this, 1))

    companion object {
        private val rendererCount = AtomicInteger(0)
    }
}

/**
 * Posts the next frame: at once, or after the frame interval of the current state. Nothing while
 * released, hidden, without a surface or disabled; one frame is pending at most.
 */
fun scheduleRender(owner: LuminousBlobRenderer, immediate: Boolean) {
    if (owner.released || owner.hidden || owner.eglState == null || !owner.settings.enabled) return
    if (owner.scheduled) {
        if (!immediate) return
        owner.renderHandler.removeCallbacks(owner.scheduleTask)
    }
    val delay = if (immediate) 0L else owner.quality.frameIntervalFor(owner.state)
    owner.scheduled = true
    owner.renderHandler.postDelayed(owner.scheduleTask, delay)
}

/** Drops the input, the pointers and the pull, and clears the picture. */
fun resetSurface(owner: LuminousBlobRenderer) {
    owner.inputQueue.clear()
    owner.activePointers.clear()
    owner.frame = null
    owner.pointerStrength = 0f
    owner.lastFrameNanos = 0L
    owner.pass?.clearTarget()
}
