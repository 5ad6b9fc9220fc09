package app.fluid

import android.graphics.SurfaceTexture
import app.surface.SurfaceHolderWrapper

/**
 * What an effect view asks of its renderer. Each call hands the matching task to the render
 * thread; the two that take a wait block the caller at most that long.
 */
interface EffectRenderer<S> {
    /** Drops the queued input and clears the picture. */
    fun render()

    /** Final release: frees GL and EGL, then ends the render thread. */
    fun destroyGl(maxWaitMillis: Long)

    fun applySettings(settings: S)

    /** Resumes drawing after a pause or a new surface. */
    fun initializeStudioGpu()

    fun attachSurface(width: Int, height: Int, texture: SurfaceTexture)

    /** Asks for a frame now, e.g. after new input. */
    fun renderScene()

    fun resizeSurface(width: Int, height: Int)

    /** The surface is going away: frees GL and EGL but keeps the renderer for a new surface. */
    fun detachSurface(maxWaitMillis: Long)
}

interface FluidRendererApi : EffectRenderer<FluidInkSettings>

interface LiquidRippleRenderable : EffectRenderer<LiquidRippleSettings>

interface SprayPaintRenderable : EffectRenderer<SprayPaintSettings>

interface Renderer : EffectRenderer<Defaults>

/** Builds the ink view's renderer; tests hand in their own. */
fun interface RendererFactory {
    fun create(queue: InputEventQueue, callback: SurfaceHolderWrapper): FluidRendererApi
}
