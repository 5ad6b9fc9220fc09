/*
 * Runs one command, chosen by kind, against a LuminousBlobRenderer's fields and always returns
 * Unit.
 */
package app.fluid

class RendererCommand(
    val owner: LuminousBlobRenderer,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                resetSurface(owner)
            }

            // Hides the renderer and drops the pass and EGL objects without setting released, so
            // the resume branch can still act later.
            1 -> {
                owner.renderHandler.removeCallbacks(owner.scheduleTask)
                owner.scheduled = false
                owner.hidden = true
                owner.state = RenderState.Idle
                owner.pass?.release()
                owner.pass = null
                owner.releaseEgl()
            }

            // Hides the renderer and drops input, pointers and the current frame, but keeps the
            // pass and EGL objects.
            2 -> {
                owner.hidden = true
                owner.renderHandler.removeCallbacks(owner.scheduleTask)
                owner.scheduled = false
                owner.activePointers.clear()
                owner.frame = null
                owner.inputQueue.clear()
            }

            3 -> {
                // The released flag makes this teardown run once; repeats do nothing.
                if (!owner.released) {
                    owner.released = true
                    owner.renderHandler.removeCallbacks(owner.scheduleTask)
                    owner.scheduled = false
                    owner.inputQueue.clear()
                    owner.activePointers.clear()
                    owner.frame = null
                    owner.pass?.release()
                    owner.pass = null
                    owner.releaseEgl()
                }
            }

            4 -> {
                scheduleRender(owner, true)
            }

            else -> {
                // Any other kind resumes only a renderer that is neither released nor disabled.
                if (!owner.released && owner.settings.enabled) {
                    owner.hidden = false
                    scheduleRender(owner, true)
                }
            }
        }
        return Unit
    }
}
