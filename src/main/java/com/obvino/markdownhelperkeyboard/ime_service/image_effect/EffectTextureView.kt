package com.obvino.markdownhelperkeyboard.ime_service.image_effect

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import app.fluid.EffectRenderer
import app.fluid.InputEventQueue
import app.fluid.TouchBuffer

/**
 * The common part of the ripple, spray, blob and wave views: a transparent TextureView over the
 * floating keyboard that shows one touch effect. It stays hidden until [setEffectEnabled] turns it
 * on; then its renderer draws on the view's surface and [onKeyboardTouch] hands it the keyboard's
 * touches through [queue]. Turning it off, or taking it off the window, releases the renderer and
 * ends its thread.
 */
abstract class EffectTextureView<S, R : EffectRenderer<S>>(
    context: Context,
    attrs: AttributeSet?,
    val queue: InputEventQueue,
) : TextureView(context, attrs), TextureView.SurfaceTextureListener {
    var renderer: R? = null
    var isRunning = false
    private var texture: SurfaceTexture? = null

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

    protected abstract val buffer: TouchBuffer

    protected abstract fun createRenderer(): R

    /** The settings the renderer draws with now; their enabled flag is [isRunning]. */
    protected abstract fun settings(): S

    /** Forgets every pointer that is down. */
    protected abstract fun resetTouches()

    /** One pointer of a keyboard touch, in this view's pixels: queues its event for the renderer. */
    protected abstract fun onPointer(action: Int, pointerId: Int, x: Float, y: Float, timeMillis: Long)

    fun setEffectEnabled(enabled: Boolean) {
        isRunning = enabled
        if (!enabled) {
            // Waits at most 250 ms for the final release on the render thread.
            resetTouches()
            renderer?.render()
            renderer?.destroyGl(maxWaitMillis = 250)
            renderer = null
            visibility = GONE
            return
        }
        visibility = VISIBLE
        val active = renderer ?: createRenderer().also { renderer = it }
        active.applySettings(settings())
        active.initializeStudioGpu()
        // A texture that arrived before enabling is attached now, once the view has a size.
        val available = texture ?: surfaceTexture
        if (available != null && width > 0 && height > 0) active.attachSurface(width, height, available)
        active.renderScene()
    }

    /** A touch on the keyboard [root]; the effect fills [container], where the touch is drawn. */
    fun onKeyboardTouch(event: MotionEvent, root: View, container: View) {
        if (!isRunning) return
        buffer.dispatch(event, root, container) { action, pointerId, x, y -> onPointer(action, pointerId, x, y, event.eventTime) }
        renderer?.renderScene()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        texture = surface
        if (isRunning) renderer?.attachSurface(width, height, surface)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        texture = surface
        if (isRunning) renderer?.resizeSurface(width, height)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        texture = null
        // Detach waits up to 120 ms. Returning true lets TextureView release the texture.
        renderer?.detachSurface(maxWaitMillis = 120)
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit

    override fun onDetachedFromWindow() {
        setEffectEnabled(false)
        super.onDetachedFromWindow()
    }
}
