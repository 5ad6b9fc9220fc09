/*
 * Runs one lifecycle action on a LiquidRippleRenderer, selected by caseIndex. Case 0 clears queued
 * input, strokes and the renderer's state. Cases 1 and 3 drop the pending frame and free the
 * renderer and EGL. Case 2 marks the renderer disposed and drops queued work, 4 requests an
 * immediate frame, and any other index resumes rendering.
 */
package app.fluid

class RendererStopTask(
    private val renderer: LiquidRippleRenderer,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                renderer.inputQueue.clear()
                renderer.activeStrokes.clear()
                renderer.lastUpdateTime = 0L
                renderer.renderer?.reset()
            }
            1 -> {
                // The frame callback is removed before updateScheduled is reset, so no queued
                // frame runs after the renderer is released below.
                renderer.renderHandler.removeCallbacks(renderer.frameCallback)
                renderer.updateScheduled = false
                renderer.disposed = true
                renderer.renderer?.release()
                renderer.renderer = null
                renderer.releaseEgl()
            }
            2 -> {
                renderer.disposed = true
                renderer.renderHandler.removeCallbacks(renderer.frameCallback)
                renderer.updateScheduled = false
                renderer.activeStrokes.clear()
                renderer.inputQueue.clear()
            }
            3 -> {
                // Returning early keeps a second release from freeing the renderer or EGL twice.
                if (renderer.released) return
                renderer.released = true
                renderer.renderHandler.removeCallbacks(renderer.frameCallback)
                renderer.updateScheduled = false
                renderer.inputQueue.clear()
                renderer.activeStrokes.clear()
                renderer.renderer?.release()
                renderer.renderer = null
                renderer.releaseEgl()
            }
            4 -> renderer.scheduleFrame(immediate = true)
            else -> {
                // Resuming is skipped once released or while settings are disabled, so a late task
                // cannot restart a torn-down surface.
                if (!renderer.released && renderer.settings.enabled) {
                    renderer.disposed = false
                    renderer.scheduleFrame(immediate = true)
                }
            }
        }
    }
}
