/*
 * Draws one frame of a touch effect on its render thread. A renderer posts one task of its own
 * kind, 23 to 26, and schedules it again for each new frame. Each run first clears the renderer's
 * pending-frame flag. It then draws only when the renderer is not released, paused or hidden, is
 * enabled and has an EGL surface and a solver or pass. The frame goes through the renderer's
 * guarded runner, so a throw tears the renderer down and does not escape the looper.
 */
package app.fluid

import app.ngram.rule.RenderLoopTask

/**
 * The effect renderers' frame tasks: kinds 23 to 26 of the R8-merged app.dispatch.TaskRunnable
 * (app/app/dispatch/TaskRunnable.kt, a library copy), moved beside the renderers that post them.
 */
class TaskRunnable(
    @JvmField val taskType: Int,
    @JvmField val target: Any?,
) : Runnable {
    override fun run() {
        when (taskType) {
            23 -> {
                val renderer = target as FluidRenderer
                // The flag is cleared even when the frame is skipped. scheduleRender returns early
                // while a frame is pending, so a flag left set would stop all later frames.
                renderer.frameScheduled = false
                if (!renderer.released && !renderer.paused && renderer.settings.enabled && renderer.eglState != null && renderer.solver != null) {
                    renderer.runGuarded("render fluid frame", FluidFrameTask(renderer, 4))
                }
            }

            24 -> {
                val renderer = target as LiquidRippleRenderer
                renderer.updateScheduled = false
                val activityRef = renderer.renderer
                if (!renderer.released && !renderer.disposed && renderer.settings.enabled && renderer.eglState != null && activityRef != null) {
                    renderer.runOrFail("render liquid ripple frame", RenderLoopTask(21, renderer, activityRef))
                }
            }

            25 -> {
                val renderer = target as LuminousBlobRenderer
                renderer.scheduled = false
                val task = renderer.pass
                // The pass is read once into task, so the frame uses the same pass that passed the
                // null check.
                if (!renderer.released && !renderer.hidden && renderer.settings.enabled && renderer.eglState != null && task != null) {
                    renderer.runSafely("render luminous blob frame", RenderLoopTask(23, renderer, task))
                }
            }

            26 -> {
                val renderer = target as SprayPaintRenderer
                renderer.updateScheduled = false
                val activityRef = renderer.renderer
                if (!renderer.released && !renderer.disposed && renderer.settings.enabled && renderer.eglState != null && activityRef != null) {
                    renderer.runOrFail("render spray paint frame", RenderLoopTask(25, renderer, activityRef))
                }
            }
        }
    }
}
