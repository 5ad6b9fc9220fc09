/*
 * Wraps a CinematicWaveRenderer and an integer mode as a no-argument function, so one object can
 * be passed wherever a callback is run later. The handlers change shared renderer fields directly:
 * paused, scheduled, the input queues and the GL pipeline. Each path that stops drawing removes
 * renderTask from renderHandler and clears scheduled together, so the flag agrees with what is
 * queued.
 */
package app.fluid

import android.opengl.GLES20

// Runs one renderer lifecycle action, selected by mode.
class RippleTask(renderer: CinematicWaveRenderer, mode: Int) : () -> Unit {
    val renderer: CinematicWaveRenderer = renderer
    val mode: Int = mode
    override fun invoke() {
        when (mode) {
            // configureTarget runs before paused is cleared and a draw is scheduled.
            0 -> {
                renderer.configureTarget()
                renderer.paused = false
                CinematicWaveRenderer.scheduleDraw(renderer, true)
            }

            1 -> CinematicWaveRenderer.reset(renderer)
            2 -> disposeHandler()
            3 -> pauseHandler()
            4 -> releaseHandler()
            5 -> CinematicWaveRenderer.scheduleDraw(renderer, true)
            6 -> surfaceSizeHandler()
            else -> resumeHandler()
        }
    }

    /**
     * Full teardown that also resets state to Idle and zeroes the view and target sizes. Unlike
     * releaseHandler it leaves released false, so resumeHandler's check still passes afterwards.
     */
    private fun disposeHandler() {
        renderer.renderHandler.removeCallbacks(renderer.renderTask)
        renderer.scheduled = false
        renderer.paused = true
        renderer.state = ParticleEffectStatus.Idle
        CinematicWaveRenderer.reset(renderer)
        // The program is deleted only when its id is non-zero, and the id is zeroed so it is not
        // deleted twice. GL calls act on the current context, so this runs before releaseEgl.
        renderer.pipeline?.let { pipeline ->
            if (pipeline.programId != 0) {
                GLES20.glDeleteProgram(pipeline.programId)
                pipeline.programId = 0
            }
            pipeline.textureWidth = 0
            pipeline.textureHeight = 0
        }
        renderer.pipeline = null
        renderer.releaseEgl()
        renderer.surfaceTexture = null
        renderer.viewWidth = 0
        renderer.viewHeight = 0
        renderer.targetWidth = 0
        renderer.targetHeight = 0
    }

    /**
     * Pausing keeps the GL and EGL objects. It only stops scheduled drawing and drops pending
     * input and history.
     */
    private fun pauseHandler() {
        renderer.paused = true
        renderer.renderHandler.removeCallbacks(renderer.renderTask)
        renderer.scheduled = false
        renderer.pendingTouches.clear()
        renderer.rippleHistory.clear()
        renderer.inputQueue.clear()
    }

    private fun releaseHandler() {
        // The released flag makes this teardown run at most once, so repeated mode 4 calls do
        // nothing. Sizes and state are left as they were.
        if (!renderer.released) {
            renderer.released = true
            renderer.renderHandler.removeCallbacks(renderer.renderTask)
            renderer.scheduled = false
            renderer.inputQueue.clear()
            renderer.pendingTouches.clear()
            renderer.rippleHistory.clear()
            renderer.pipeline?.let { pipeline ->
                if (pipeline.programId != 0) {
                    GLES20.glDeleteProgram(pipeline.programId)
                    pipeline.programId = 0
                }
                pipeline.textureWidth = 0
                pipeline.textureHeight = 0
            }
            renderer.pipeline = null
            renderer.releaseEgl()
            renderer.surfaceTexture = null
        }
    }

    private fun resumeHandler() {
        // Resumes only when the renderer is not released and its render mode is enabled. Otherwise
        // paused keeps its value.
        if (!renderer.released && renderer.renderMode.enabled) {
            renderer.paused = false
            CinematicWaveRenderer.scheduleDraw(renderer, true)
        }
    }

    private fun surfaceSizeHandler() {
        // Reconfigures for the new size and schedules a draw without changing paused.
        renderer.configureTarget()
        CinematicWaveRenderer.scheduleDraw(renderer, true)
    }
}
