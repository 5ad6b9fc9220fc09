/*
 * initialize links the point, fade and copy programs once and calls resize, which makes a scaled
 * RGBA8 canvas and clears it through reset. emit adds droplets to the shared list. Each frame,
 * step moves and ages them and updates paint, then draw fades the canvas, splats every live
 * droplet on it and copies it to the window. draw never clears the canvas, so droplets leave
 * streaks as they move.
 */
package app.fluid

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

/**
 * The spray paint's droplets: each touch sprays droplets on the CPU that fly out, slow down and land
 * on a paint canvas (a GPU target) that fades with time. [paint] follows how much the canvas still
 * shows, so the render loop knows when it is clear. Made on the render thread.
 */
class ShaderSimulation {
    /**
     * Position and velocity are in view pixels and pixels per second; size is a diameter in view
     * pixels, scaled to canvas pixels in draw.
     */
    class Particle(
        var x: Float,
        var y: Float,
        var velocityX: Float,
        var velocityY: Float,
        val color: SprayPaintColor,
        val size: Float,
        var ageSeconds: Float,
        val lifetimeSeconds: Float,
    )

    val particles = ArrayList<Particle>()
    var params = paramsFor("high")
    var width = 0
    var height = 0
    var canvas: RenderTarget? = null
    var paint = 0f
    var pointProgram = 0
    var fadeProgram = 0
    var copyProgram = 0
    val random = Random()
    /**
     * Seven floats per droplet, x, y, size, r, g, b, a; grown only in draw.
     */
    private var points = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder()).asFloatBuffer()

    fun initialize(quality: String, width: Int, height: Int, stage: Int) {
        if (pointProgram == 0) {
            pointProgram = RenderSupport.linkProgram(POINT_FRAGMENT, POINT_VERTEX)
            fadeProgram = RenderSupport.linkProgram(FADE)
            copyProgram = RenderSupport.linkProgram(COPY)
        }
        resize(quality, width, height, stage)
    }

    /** A new canvas for the surface size at the quality stage's scale (0 down to -3); the paint starts over. */
    fun resize(quality: String, width: Int, height: Int, stage: Int) {
        if (width <= 0 || height <= 0 || pointProgram == 0) return
        params = paramsFor(quality)
        this.width = width
        this.height = height
        val scale = TimingCurves().also { it.stage = stage }.scaleFactor()
        canvas?.let { RenderSupport.deleteTarget(it.texture, it.framebuffer) }
        val w = maxOf(32, (width * scale).toInt())
        val h = maxOf(32, (height * scale).toInt())
        val ids = RenderSupport.createTarget(w, h, GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE)
        canvas = RenderTarget(ids[0], ids[1], w, h)
        reset()
    }

    /** No droplets, a clean canvas. */
    fun reset() {
        particles.clear()
        paint = 0f
        val c = canvas ?: return
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, c.framebuffer)
        GLES20.glViewport(0, 0, c.width, c.height)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    fun release() {
        particles.clear()
        canvas?.let { RenderSupport.deleteTarget(it.texture, it.framebuffer) }
        canvas = null
        for (program in intArrayOf(pointProgram, fadeProgram, copyProgram)) if (program != 0) GLES20.glDeleteProgram(program)
        pointProgram = 0
    }

    /**
     * Sprays [count] droplets at (x, y) in view pixels, fanned around the stroke direction
     * (dx, dy) or all around when it is zero; [pressure] scales their speed.
     */
    fun emit(x: Float, y: Float, dx: Float, dy: Float, color: SprayPaintColor, count: Int, pressure: Float) {
        // The cap is eight frames' worth, e.g. 80 droplets for maxParticlesPerFrame 10; once the
        // list is full, room is zero or negative and repeat does nothing.
        val room = params.maxParticlesPerFrame * 8 - particles.size
        repeat(minOf(count, room)) {
            // No direction gives any angle up to 2π; otherwise droplets fan within ±0.8 radians of
            // the stroke.
            val angle = if (dx == 0f && dy == 0f) random.nextFloat() * 6.2832f else Math.atan2(dy.toDouble(), dx.toDouble()).toFloat() + (random.nextFloat() - 0.5f) * 1.6f
            // Base speed is 40 to 200 px/s; pressure is clamped, so zero pressure still sprays at
            // 30%.
            val speed = (40f + random.nextFloat() * 160f) * params.mistScale * pressure.coerceIn(0.3f, 1.5f)
            particles += Particle(
                x + (random.nextFloat() - 0.5f) * 6f, y + (random.nextFloat() - 0.5f) * 6f,
                cos(angle) * speed, sin(angle) * speed, color,
                2f + random.nextFloat() * 5f, 0f, 0.15f + random.nextFloat() * 0.35f,
            )
        }
    }

    /** Moves and slows every droplet over [dt] seconds; a landed one leaves paint on the canvas. */
    fun step(dt: Float) {
        // At 60 fps drag is about 0.917 per step; a long frame clamps it at 0.1, so velocities
        // shrink but never reverse.
        val drag = 1f - (dt * 5f).coerceAtMost(0.9f)
        val iterator = particles.iterator()
        while (iterator.hasNext()) {
            val p = iterator.next()
            p.x += p.velocityX * dt
            p.y += p.velocityY * dt
            p.velocityX *= drag
            p.velocityY *= drag
            p.ageSeconds += dt
            if (p.ageSeconds >= p.lifetimeSeconds) {
                iterator.remove()
                paint = 1f
            }
        }
        // paint stays at 1 while any droplet lives, so decay starts only once all have landed.
        if (particles.isNotEmpty()) paint = 1f
        paint *= (1f - params.decayPerSecond * dt).coerceIn(0f, 1f)
        // 1/255 is one 8-bit canvas level. Example: decayPerSecond 0.5 at dt 1/60 multiplies by
        // about 0.9917 per frame, so paint drops from 1 to 0 after about 662 frames, roughly 11
        // seconds.
        if (paint < 1f / 255f) paint = 0f
    }

    /** Fades the canvas, lays the droplets on it and shows it on the window. */
    fun draw(dt: Float) {
        val c = canvas ?: return
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, c.framebuffer)
        GLES20.glViewport(0, 0, c.width, c.height)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glUseProgram(fadeProgram)
        GLES20.glBlendFunc(GLES20.GL_ZERO, GLES20.GL_SRC_ALPHA)
        // This is the same factor that step applies to paint, so paint follows what the canvas
        // still shows.
        GLES20.glUniform1f(RenderSupport.uniform(fadeProgram, "uKeep"), (1f - params.decayPerSecond * dt).coerceIn(0f, 1f))
        RenderSupport.drawQuad()
        if (particles.isNotEmpty()) {
            val floats = particles.size * 7
            if (points.capacity() < floats) points = ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
            points.clear()
            for (p in particles) {
                val fade = 1f - p.ageSeconds / p.lifetimeSeconds
                // To clip space: x at width / 2 maps to 0 and y is flipped so the top is +1.
                // gl_PointSize counts pixels of the target, here the canvas, so size is scaled by
                // canvas width over view width.
                points.put(p.x / width * 2f - 1f).put(1f - p.y / height * 2f).put(p.size * c.width / width)
                // Alpha falls linearly with age, reaching 0 at the lifetime.
                points.put(p.color.red).put(p.color.green).put(p.color.blue).put(p.color.alpha * fade)
            }
            points.position(0)
            // POINT_FRAGMENT outputs premultiplied color, hence the source factor ONE.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
            GLES20.glUseProgram(pointProgram)
            GLES20.glEnableVertexAttribArray(0)
            // Stride 28 is seven floats; position(3) points the same buffer at the color, the
            // fourth float.
            GLES20.glVertexAttribPointer(0, 3, GLES20.GL_FLOAT, false, 28, points)
            points.position(3)
            GLES20.glEnableVertexAttribArray(1)
            GLES20.glVertexAttribPointer(1, 4, GLES20.GL_FLOAT, false, 28, points)
            GLES20.glDrawArrays(GLES20.GL_POINTS, 0, particles.size)
            GLES20.glDisableVertexAttribArray(1)
        }
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // The window pass uses the view size, so COPY stretches the smaller canvas across it.
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(copyProgram)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, c.texture)
        GLES20.glUniform1i(RenderSupport.uniform(copyProgram, "uTexture"), 0)
        RenderSupport.drawQuad()
    }

    companion object {
        /** Droplet counts per touch kind, the frame cap and how fast the paint fades, per quality. */
        fun paramsFor(quality: String) = when (quality) {
            "balanced" -> SprayPaintStepParams(18, 6, 8, 0, 30f, 24, 0.8f, 0, 0f, false, 0.55f)
            "ultra" -> SprayPaintStepParams(36, 12, 14, 0, 60f, 48, 1.1f, 0, 0f, false, 0.4f)
            "extreme" -> SprayPaintStepParams(48, 16, 18, 0, 80f, 64, 1.2f, 0, 0f, false, 0.35f)
            else -> SprayPaintStepParams(28, 9, 11, 0, 45f, 36, 1f, 0, 0f, false, 0.45f)
        }

        private const val POINT_VERTEX = """
            #version 300 es
            layout(location = 0) in vec3 aPoint;
            layout(location = 1) in vec4 aColor;
            out vec4 vColor;
            void main() {
                vColor = aColor;
                gl_PointSize = aPoint.z;
                gl_Position = vec4(aPoint.xy, 0.0, 1.0);
            }
        """

        /**
         * d is 0 at the point's centre and 1 at its edge; alpha fades out between 0.6 and 1,
         * giving soft round droplets.
         */
        private const val POINT_FRAGMENT = """
            #version 300 es
            precision mediump float;
            in vec4 vColor;
            out vec4 fragColor;
            void main() {
                float d = length(gl_PointCoord - 0.5) * 2.0;
                float alpha = vColor.a * (1.0 - smoothstep(0.6, 1.0, d));
                fragColor = vec4(vColor.rgb * alpha, alpha);
            }
        """

        /** With blending (ZERO, SRC_ALPHA) this scales the canvas by uKeep. */
        private const val FADE = """
            #version 300 es
            precision mediump float;
            in vec2 vUv;
            out vec4 fragColor;
            uniform float uKeep;
            void main() {
                fragColor = vec4(0.0, 0.0, 0.0, uKeep);
            }
        """

        private const val COPY = """
            #version 300 es
            precision mediump float;
            in vec2 vUv;
            uniform sampler2D uTexture;
            out vec4 fragColor;
            void main() {
                fragColor = texture(uTexture, vUv);
            }
        """
    }
}
