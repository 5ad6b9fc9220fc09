/*
 * Handles a resize in two steps. The (width, height, owner) form validates the request and hands
 * an instance built with the (owner, width, height) form to runOrFail. That second instance stores
 * the size on the owner, resizes its renderer and requests an immediate frame.
 */
package app.fluid

class ResizeTask private constructor(
    private val caseIndex: Int,
    private val width: Int,
    private val height: Int,
    private val owner: SprayPaintRenderer,
) : () -> Unit {

    // Checks the new size and queues the resize when it changed.
    constructor(width: Int, height: Int, owner: SprayPaintRenderer) : this(1, width, height, owner)

    // Applies the new size to the owner.
    constructor(owner: SprayPaintRenderer, width: Int, height: Int) : this(0, width, height, owner)

    override fun invoke() {
        when (caseIndex) {
            0 -> {
                owner.width = width
                owner.height = height
                // The renderer gets the current resolved quality and quality stage along with the
                // new size.
                owner.renderer?.resize(owner.settings.resolvedQuality, width, height, owner.qualityLevel.stage)
                owner.scheduleFrame(immediate = true)
            }
            else -> {
                if (width <= 0 || height <= 0) return
                // An unchanged size, a released owner, missing EGL state or disabled settings make
                // the request a no-op.
                if ((width == owner.width && height == owner.height) || owner.released || owner.eglState == null || !owner.settings.enabled) return
                owner.runOrFail("resize spray paint surface", ResizeTask(owner, width, height))
            }
        }
    }
}
