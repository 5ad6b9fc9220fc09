/*
 * Handles a resize of the ripple renderer in two stages that are chosen by constructor argument
 * order. The (width, height, renderer) form filters the request and then re-runs itself as the
 * (renderer, width, height) form inside runOrFail. That second form stores the size, rebuilds the
 * renderer at the current quality and requests an immediate frame.
 */
package app.fluid

class LiquidRippleResizeTask : () -> Unit {

    val mode: Int
    val renderer: LiquidRippleRenderer
    val width: Int
    val height: Int

    constructor(renderer: LiquidRippleRenderer, width: Int, height: Int) {
        mode = 0
        this.renderer = renderer
        this.width = width
        this.height = height
    }

    constructor(width: Int, height: Int, renderer: LiquidRippleRenderer) {
        mode = 1
        this.renderer = renderer
        this.width = width
        this.height = height
    }

    override fun invoke() {
        when (mode) {
            0 -> {
                val renderer = renderer
                // The size is stored before changeQuality, so a later applySettings sees it even
                // if the rebuild throws.
                renderer.width = width
                renderer.height = height
                renderer.renderer?.changeQuality(renderer.settings.resolvedQuality, renderer.width, renderer.height, renderer.qualityLevel.stage)
                LiquidRippleRenderer.scheduleFrame(renderer, true)
            }
            else -> {
                val w = width
                val h = height
                // Zero or negative sizes are ignored, for example 0×480.
                if (w > 0 && h > 0) {
                    val renderer = renderer
                    // A repeat of the current size, such as 1080×400 twice, does no work.
                    val isSameSize = w == renderer.width && h == renderer.height
                    if (!isSameSize && !renderer.released && renderer.eglState != null && renderer.settings.enabled) {
                        renderer.runOrFail("resize liquid ripple surface", LiquidRippleResizeTask(renderer, w, h))
                    }
                }
            }
        }
    }

}
