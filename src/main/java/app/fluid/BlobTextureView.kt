/*
 * Draws a fluid ink effect into a transparent TextureView that takes no touches, focus or
 * accessibility. configure saves the settings and turns rendering on or off. Turning it on creates
 * the renderer if there is none, and turning it off destroys it. The surface-texture callbacks
 * then attach, resize or detach the renderer as the surface comes and goes. One input queue is
 * shared by the pointer tracker and each renderer the factory builds. The view stays GONE until
 * configure is called with enabled set to true.
 */
package app.fluid

import android.content.Context
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.TextureView
import androidx.annotation.VisibleForTesting
import app.surface.SurfaceHolderWrapper

abstract class BlobTextureView(
    context: Context,
    attrs: AttributeSet,
) : TextureView(context, attrs, 0), TextureView.SurfaceTextureListener {

    /**
     * This single queue is handed to both the tracker and every renderer, so clearing it here also
     * clears what the renderer reads.
     */
    private val queue: InputEventQueue = InputEventQueue(1)
    internal val pointerTracker: DarkSceneState = DarkSceneState(queue)
    internal var renderer: FluidRendererApi? = null

    @VisibleForTesting
    internal var rendererFactory: RendererFactory = RendererFactory { queue, callback -> FluidRenderer(queue, callback) }
    private var settings: FluidInkSettings = FluidInkSettings.DEFAULT
    /**
     * Holds the last enabled flag; surface callbacks and removePointer skip their renderer work
     * while it is false.
     */
    internal var rendering: Boolean = false
    /**
     * Cached from the callbacks, so a later configure can attach to a surface that already exists;
     * set to null on destroy.
     */
    private var surfaceTexture: SurfaceTexture? = null

    init {
        surfaceTextureListener = this
        isOpaque = false
        isClickable = false
        isFocusable = false
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        visibility = GONE
    }

    /** Over the floating keyboard it asks for no size of its own: the card's size is given to it. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec))

    /**
     * Empties the tracker and the queue, then redraws once; with no renderer, only the clearing
     * happens.
     */
    fun clearPointers() {
        pointerTracker.activePointers.clear()
        queue.clear()
        renderer?.render()
    }

    /**
     * For example, a userColor of 0x00FF0000 has alpha 0, so it becomes 0xFFFF0000. A nonzero
     * alpha is kept as it is.
     */
    fun configure(enabled: Boolean, colorMode: String, userColor: Int, quality: String, transportMode: TransportMode, density: Int) {
        // Unknown quality names fall back to "high".
        val parsedQuality = when (quality) {
            "balanced", "extreme", "ultra" -> quality
            else -> "high"
        }
        // A fully transparent color is used as its opaque RGB.
        val parsedColor = if (Color.alpha(userColor) == 0) Color.rgb(Color.red(userColor), Color.green(userColor), Color.blue(userColor)) else userColor
        settings = FluidInkSettings(enabled, colorMode, parsedColor, parsedQuality, transportMode, density)
        rendering = enabled
        if (!enabled) {
            // The teardown order is reset the tracker, draw once, then destroy GL with a wait of
            // at most 250 ms. Dropping the renderer means the next enable builds a new one.
            pointerTracker.reset()
            renderer?.render()
            renderer?.destroyGl(maxWaitMillis = 250)
            renderer = null
            visibility = GONE
            return
        }
        // The tracker gets a settings object built from only the enabled flag, colour mode and
        // colour.
        val sceneSettings = FluidInkSettings(true, colorMode, parsedColor)
        pointerTracker.simulationMode = sceneSettings
        visibility = VISIBLE
        val activeRenderer = ensureRenderer()
        activeRenderer.applySettings(settings)
        activeRenderer.initializeStudioGpu()
        val texture = surfaceTexture ?: getSurfaceTexture()
        // Attaches only once a texture exists and layout has given the view a nonzero size.
        // Otherwise onSurfaceTextureAvailable attaches it later.
        if (texture != null && width > 0 && height > 0) {
            activeRenderer.attachSurface(width, height, texture)
        }
        activeRenderer.renderScene()
    }

    private fun ensureRenderer(): FluidRendererApi {
        val existing = renderer
        if (existing != null) return existing
        // The renderer keeps a link back to this view for its failure teardown.
        val event = rendererFactory.create(queue, SurfaceHolderWrapper(this))
        renderer = event
        return event
    }

    fun removePointer(pointerId: Int) {
        if (!rendering) return
        // Redraws only when onPointerUp returns true.
        if (pointerTracker.onPointerUp(pointerId)) {
            renderer?.renderScene()
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Stored before the rendering check, so configure can attach to this surface later.
        surfaceTexture = surface
        if (!rendering) return
        val next = ensureRenderer()
        next.attachSurface(width, height, surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = surface
        if (rendering) renderer?.resizeSurface(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surfaceTexture = null
        // Waits at most 120 ms and keeps the renderer. Returning true lets the TextureView release
        // the SurfaceTexture.
        renderer?.detachSurface(maxWaitMillis = 120)
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
