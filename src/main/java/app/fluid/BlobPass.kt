/*
 * Draws the blob in two steps each frame. resize records the window size, works out blobRadius
 * from the shorter side and rebuilds the offscreen target. render then fills that target using the
 * blob program's uniforms and composites its texture onto framebuffer 0. render reads the viewport
 * fields, blobRadius and target, so it draws nothing until a resize with a positive size has run.
 * release frees the target and both programs and sets the program ids back to 0.
 */
package app.fluid

import android.opengl.GLES20

/**
 * The luminous blob's GL pass: the blob shader (linked by SurfaceUpdateTask) draws into an
 * offscreen target at the quality's render scale, and the composite program copies that target
 * onto the window. Made on the render thread; a program of 0 means not linked yet.
 */
class BlobPass {
    var program = 0
    var compositeProgram = 0
    var viewportWidth = 0
    var viewportHeight = 0
    var blobRadius = 0f
    var target: RenderTarget? = null
    var settings = LuminousBlobSettings.DEFAULT

    fun applySettings(settings: LuminousBlobSettings) {
        this.settings = settings
    }

    /** The offscreen target at [scale] of the viewport. */
    fun allocateTarget(scale: Float) {
        // The previous target is freed first, so repeated resizes don't leave old textures and
        // framebuffers behind. The max with 1 below stops a tiny scale from asking for a
        // zero-sized target.
        deleteTarget()
        val width = maxOf(1, (viewportWidth * scale).toInt())
        val height = maxOf(1, (viewportHeight * scale).toInt())
        val ids = RenderSupport.createTarget(width, height, GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE)
        target = RenderTarget(ids[0], ids[1], width, height)
    }

    fun clearTarget() {
        val t = target ?: return
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, t.framebuffer)
        GLES20.glViewport(0, 0, t.width, t.height)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    fun resize(width: Int, height: Int, params: LuminousBlobStepParams) {
        // A zero or negative size is ignored, so the previous target and radius stay in use.
        if (width <= 0 || height <= 0) return
        viewportWidth = width
        viewportHeight = height
        val smaller = minOf(width, height).toFloat()
        // The second term is the smaller one, about 0.27 of the shorter side. A 1080×400 viewport
        // gives min(136, 108.7) ≈ 108.7 pixels, and the result is never below 1.
        blobRadius = minOf(smaller * 0.34f, smaller * 0.5f * 0.94f / 1.73f).coerceAtLeast(1f)
        allocateTarget(params.renderScale)
        clearTarget()
    }

    /**
     * Draws the blob at the viewport's centre, pulled toward [pointer] (view pixels) by [strength],
     * in [colors], then shows it on the window.
     */
    fun render(pointer: BlobPointerSnapshot?, colors: LuminousBlobColorSet, strength: Float, timeSeconds: Float, params: LuminousBlobStepParams) {
        val t = target ?: return
        // Converts view pixels to target pixels: a 1080-wide viewport at render scale 0.5 has a
        // 540-wide target, so scale is 0.5.
        val scale = t.width.toFloat() / viewportWidth
        val centerX = t.width / 2f
        val centerY = t.height / 2f
        val pointerX = pointer?.let { it.x * scale } ?: centerX
        // GL puts y = 0 at the bottom, so the view's y is flipped: y 100 in a 400-tall view at
        // scale 0.5 becomes 200 − 50 = 150. With no pointer, the pull point is the centre.
        val pointerY = pointer?.let { t.height - it.y * scale } ?: centerY
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, t.framebuffer)
        GLES20.glViewport(0, 0, t.width, t.height)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        // Picks the glUniform call by argument count; three or more values set a vec3 from the
        // first three.
        fun set(name: String, vararg v: Float) {
            val location = RenderSupport.uniform(program, name)
            when (v.size) {
                1 -> GLES20.glUniform1f(location, v[0])
                2 -> GLES20.glUniform2f(location, v[0], v[1])
                else -> GLES20.glUniform3f(location, v[0], v[1], v[2])
            }
        }
        set("uResolution", t.width.toFloat(), t.height.toFloat())
        set("uCenter", centerX, centerY)
        set("uPointer", pointerX, pointerY)
        set("uShadow1", 0.35f * kotlin.math.sin(timeSeconds * 0.3f), -0.2f)
        set("uShadow2", -0.25f, 0.3f * kotlin.math.cos(timeSeconds * 0.25f))
        set("uBaseColor", colors.base.red, colors.base.green, colors.base.blue)
        set("uEdgeColor", colors.edge.red, colors.edge.green, colors.edge.blue)
        set("uDeepColor", colors.deep.red, colors.deep.green, colors.deep.blue)
        set("uTime", timeSeconds)
        set("uBaseRadius", blobRadius * scale)
        set("uPointerStrength", strength)
        set("uPointerGlowRadius", blobRadius * scale * params.pointerGlowRadiusScale)
        set("uOuterGlowReach", 0.35f)
        set("uEdgeSharpness", params.edgeSharpness)
        set("uInnerStrength", params.innerStrength)
        set("uShadowStrength", params.shadowStrength)
        set("uDriftSpeedScale", params.driftSpeedScale)
        set("uMaxAlpha", params.maxAlpha)
        RenderSupport.drawQuad()
        // Back on framebuffer 0 (the window) at full size. The clear below uses the transparent
        // colour set before the offscreen clear.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(compositeProgram)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // The target's texture is sampled on unit 0, which is the unit uTexture is set to next.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t.texture)
        GLES20.glUniform1i(RenderSupport.uniform(compositeProgram, "uTexture"), 0)
        RenderSupport.drawQuad()
    }

    fun release() {
        deleteTarget()
        if (program != 0) GLES20.glDeleteProgram(program)
        if (compositeProgram != 0) GLES20.glDeleteProgram(compositeProgram)
        // Zero marks both programs as unlinked again.
        program = 0
        compositeProgram = 0
    }

    private fun deleteTarget() {
        target?.let { RenderSupport.deleteTarget(it.texture, it.framebuffer) }
        target = null
    }

    companion object {
        fun linkProgram(source: String) = RenderSupport.linkProgram(source)
    }
}
