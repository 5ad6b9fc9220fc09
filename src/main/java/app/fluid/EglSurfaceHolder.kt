/*
 * Creates an EGL display, an OpenGL ES 3 context and a window surface drawn into the given
 * SurfaceTexture, then makes them current on the calling thread, all during construction. Each
 * failed step throws IllegalStateException through error(). Once the context exists, a failure
 * first tears down what was built, through releaseAfterFailure. The public fields hold the
 * resulting handles for code that later draws or releases.
 */
package app.fluid

import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

// The second constructor argument does not change the setup; every value builds the same ES 3 window surface.
class EglSurfaceHolder(texture: SurfaceTexture, version: Int) {
    /**
     * The handles start as EGL_NO_* values and are replaced as setup succeeds. releaseAfterFailure
     * compares eglSurface with its sentinel, so it never destroys a surface that was not created.
     */
    var display: EGLDisplay = EGL14.EGL_NO_DISPLAY
    var context: EGLContext = EGL14.EGL_NO_CONTEXT
    var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    /**
     * This property initializer runs before the init block, so the Surface already wraps the
     * texture when EGL setup begins.
     */
    val surface: Surface = Surface(texture)

    init {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        if (display == EGL14.EGL_NO_DISPLAY) error("eglGetDisplay failed")
        // eglInitialize writes the major version into index 0 and the minor version into index 1
        // of this one array. Nothing reads them afterwards.
        val version = IntArray(2)
        if (
            !EGL14.eglInitialize(
                display,
                version,
                0,
                version,
                1,
            )
        ) {
            error(
                "eglInitialize failed: 0x${EGL14.eglGetError().toString(16)}",
            )
        }
        val configs = arrayOfNulls<EGLConfig>(1)
        val configCount = IntArray(1)
        // The list holds key/value pairs ending in EGL_NONE. It asks for an ES 3 renderable config
        // that can back a window, with 8 bits per RGBA channel and no depth or stencil buffer.
        val attributes = intArrayOf(
            EGL14.EGL_RENDERABLE_TYPE,
            EGLExt.EGL_OPENGL_ES3_BIT_KHR,
            EGL14.EGL_SURFACE_TYPE,
            EGL14.EGL_WINDOW_BIT,
            EGL14.EGL_RED_SIZE,
            8,
            EGL14.EGL_GREEN_SIZE,
            8,
            EGL14.EGL_BLUE_SIZE,
            8,
            EGL14.EGL_ALPHA_SIZE,
            8,
            EGL14.EGL_DEPTH_SIZE,
            0,
            EGL14.EGL_STENCIL_SIZE,
            0,
            EGL14.EGL_NONE,
        )
        // Only one config slot is requested. The call can succeed while matching nothing, so a
        // count of zero also counts as failure.
        if (
            !EGL14.eglChooseConfig(
                display,
                attributes,
                0,
                configs,
                0,
                configs.size,
                configCount,
                0,
            ) || configCount[0] <= 0
        ) {
            error("eglChooseConfig failed: 0x${EGL14.eglGetError().toString(16)}")
        }
        val config = configs[0] ?: error("eglChooseConfig returned null")
        // Client version 3 matches the ES3 renderable bit required of the config. EGL_NO_CONTEXT
        // as the share context means no objects are shared with another context.
        val contextAttributes = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE)
        context = EGL14.eglCreateContext(
            display,
            config,
            EGL14.EGL_NO_CONTEXT,
            contextAttributes,
            0,
        )
        if (context == EGL14.EGL_NO_CONTEXT) error("eglCreateContext failed: 0x${EGL14.eglGetError().toString(16)}")
        val surfaceAttributes = intArrayOf(EGL14.EGL_NONE)
        eglSurface = EGL14.eglCreateWindowSurface(
            display,
            config,
            surface,
            surfaceAttributes,
            0,
        )
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            // The error code is read before cleanup, because the destroy calls that follow can
            // change EGL's error state.
            val code = EGL14.eglGetError()
            releaseAfterFailure()
            error("eglCreateWindowSurface failed: 0x${code.toString(16)}")
        }
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            val code = EGL14.eglGetError()
            releaseAfterFailure()
            error("eglMakeCurrent failed: 0x${code.toString(16)}")
        }
    }

    /**
     * Tears down in reverse order of creation. The surface is destroyed only if it exists, then
     * the context, then the display is terminated and the Surface released.
     */
    private fun releaseAfterFailure() {
        if (eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, eglSurface)
        EGL14.eglDestroyContext(display, context)
        EGL14.eglTerminate(display)
        surface.release()
    }
}
