/*
 * Runs one lifecycle action on a SprayPaintRenderer, picked by caseIndex when it is invoked. The
 * actions are resetting simulation state, tearing down the renderer and EGL, pausing, releasing
 * once, or requesting a frame. Each action writes the target's shared fields directly.
 */
package app.fluid

class ControllerStopTask(
    private val target: SprayPaintRenderer,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> resetSimulation()
            1 -> releaseResources()
            2 -> markDisposed()
            3 -> releaseSurface()
            4 -> scheduleFrame(allowImmediate = true)
            else -> {
                if (!target.released && target.settings.enabled) {
                    target.disposed = false
                    scheduleFrame(allowImmediate = true)
                }
            }
        }
    }

    private fun resetSimulation() {
        target.inputQueue.clear()
        target.strokes.clear()
        target.lastUpdateTime = 0L
        target.elapsedTime = 0L
        target.renderer?.reset()
    }

    private fun releaseResources() {
        // The pending frame callback is removed before the renderer is released below, so a queued
        // frame cannot run against it.
        target.renderHandler.removeCallbacks(target.frameCallback)
        target.updateScheduled = false
        target.disposed = true
        target.renderer?.release()
        target.renderer = null
        target.releaseEgl()
    }

    private fun markDisposed() {
        target.disposed = true
        target.renderHandler.removeCallbacks(target.frameCallback)
        target.updateScheduled = false
        target.strokes.clear()
        target.inputQueue.clear()
    }

    private fun releaseSurface() {
        // The released flag makes this teardown run at most once; a second call returns without
        // touching the renderer or EGL.
        if (target.released) return
        target.released = true
        target.renderHandler.removeCallbacks(target.frameCallback)
        target.updateScheduled = false
        target.inputQueue.clear()
        target.strokes.clear()
        target.renderer?.release()
        target.renderer = null
        target.releaseEgl()
    }

    private fun scheduleFrame(allowImmediate: Boolean) {
        target.scheduleFrame(immediate = allowImmediate)
    }
}
