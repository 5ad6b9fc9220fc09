/*
 * Attaches a SurfaceTexture to a LiquidRippleRenderer in two steps selected by caseIndex. Any
 * nonzero index checks that the renderer is not released and is enabled, then runs a case-0 copy
 * through runOrFail. Case 0 records the size and, on the first attach, creates EGL state and a
 * renderer. On later attaches it resizes the existing renderer instead. In both cases it then
 * clears disposed and requests a frame.
 */
package app.fluid

import android.graphics.SurfaceTexture

class SurfaceAttachTask2(
    private val renderer: LiquidRippleRenderer,
    private val surfaceWidth: Int,
    private val surfaceHeight: Int,
    private val surfaceTexture: SurfaceTexture,
    private val caseIndex: Int,
) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                renderer.width = surfaceWidth
                renderer.height = surfaceHeight
                val currentEglState = renderer.eglState
                val surfaceConfig = renderer.qualityLevel
                // Only the first attach builds EGL state from surfaceTexture; later attaches keep
                // the existing EGL state even if a different texture is passed.
                if (currentEglState == null) {
                    renderer.eglState = EglSurfaceHolder(surfaceTexture, 2)
                    // The renderer returned by startAction is initialized at once with the current
                    // quality, size and stage.
                    renderer.renderer = renderer.startAction()
                    renderer.renderer?.initialize(renderer.settings.resolvedQuality, surfaceWidth, surfaceHeight, surfaceConfig.stage)
                } else {
                    renderer.renderer?.resize(renderer.settings.resolvedQuality, surfaceWidth, surfaceHeight, surfaceConfig.stage)
                }
                renderer.disposed = false
                renderer.scheduleFrame(immediate = true)
            }
            else -> {
                if (!renderer.released && renderer.settings.enabled) {
                    renderer.runOrFail("attach EGL surface", SurfaceAttachTask2(renderer, surfaceWidth, surfaceHeight, surfaceTexture, 0))
                }
            }
        }
    }
}
