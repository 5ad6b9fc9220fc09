/*
 * Attaches a SurfaceTexture of a given size to a fluid or cinematic wave renderer, casting the
 * untyped target to the type the kind expects. For the fluid renderer, kind 0 stores the size. If
 * no EGL state exists yet, it builds the holder and a solver from primaryColorProfile, resets the
 * solver with the context flags and then initializes it; otherwise it only resizes the existing
 * solver. In both cases it unpauses and schedules a vsync-aligned frame.
 */
package app.fluid

import android.graphics.SurfaceTexture

class SurfaceAttachTask(
    private val target: Any,
    private val width: Int,
    private val height: Int,
    private val texture: SurfaceTexture,
    private val kind: Int
) : () -> Unit {
    /**
     * Kind 0 attaches on the render thread, kind 1 checks state and queues kind 0 through
     * runGuarded, and any other kind attaches a CinematicWaveRenderer.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val owner = target as FluidRenderer
                owner.width = width
                owner.height = height
                val ctx = owner.eglState
                val q = owner.qualityPolicy
                if (ctx == null) {
                    owner.eglState = EglSurfaceHolder(texture, 1)
                    owner.solver = owner.primaryColorProfile.invoke()
                    owner.solver?.reset(owner.settings.contextFlags)
                    owner.solver?.initialize(owner.settings.contextHandle, width, height, q.scaleLevel)
                } else {
                    owner.solver?.resize(owner.settings.contextHandle, width, height, q.scaleLevel)
                }
                owner.paused = false
                FluidRenderer.scheduleFrame(owner, true)
            }
            1 -> {
                val owner = target as FluidRenderer
                if (!owner.released && owner.settings.enabled) {
                    owner.runGuarded("attach EGL surface", SurfaceAttachTask(owner, width, height, texture, 0))
                }
            }
            else -> {
                val owner = target as CinematicWaveRenderer
                // A positive size is required; the state becomes Ambient before ripple task kind 0
                // is queued.
                if (!owner.released && owner.renderMode.enabled && width > 0 && height > 0) {
                    owner.surfaceTexture = texture
                    owner.viewWidth = width
                    owner.viewHeight = height
                    owner.state = ParticleEffectStatus.Ambient
                    owner.runSafely("attach cinematic wave EGL surface", RippleTask(owner, 0))
                }
            }
        }
    }
}
