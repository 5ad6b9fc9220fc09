/*
 * initialize must run first: it links the three programs once, picks the target format, then calls
 * resize, which builds the grid and three fresh targets and clears them. Per frame, any number of
 * impulse calls edit the current field, step advances it by one and rotates the targets, and draw
 * shows the current field on the window. Every pass reads the shared targets, grid, format and
 * profile, and each returns early while targets is null.
 */
package app.fluid

import android.opengl.GLES20

/**
 * The liquid ripple's wave equation on the GPU: a height field in three targets (previous, current,
 * next), pushed down by touches, stepped once per frame and drawn as light refracted by the
 * surface's slope. [energy] follows the waves on the CPU (impulses add, damping takes away), so the
 * render loop knows when the water is calm. Made on the render thread.
 */
class RippleRenderer {
    var grid = LiquidRippleSimulationGrid(0, 0)
    var viewWidth = 0
    var viewHeight = 0
    var profile = profileFor("high")
    var format = RenderTargetFormat2.RGBA8_ENCODED
    var targets: RippleTargets? = null
    /**
     * Never read back from the GPU: impulse adds each strength and step multiplies by the damping,
     * so it only estimates the motion left.
     */
    var energy = 0f
    var stepProgram = 0
    var impulseProgram = 0
    var displayProgram = 0

    fun initialize(quality: String, width: Int, height: Int, stage: Int) {
        if (stepProgram == 0) {
            stepProgram = RenderSupport.linkProgram(STEP)
            impulseProgram = RenderSupport.linkProgram(IMPULSE)
            displayProgram = RenderSupport.linkProgram(DISPLAY)
            // Decided only on the first link, so later resizes keep one format for every target.
            format = if (RenderSupport.floatTargetsSupported()) RenderTargetFormat2.R16F else RenderTargetFormat2.RGBA8_ENCODED
        }
        resize(quality, width, height, stage)
    }

    /** New targets for the surface size, scaled by quality and by the quality stage (0 down to -3). */
    fun resize(quality: String, width: Int, height: Int, stage: Int) {
        // On an empty surface or before initialize, the old targets stay as they are.
        if (width <= 0 || height <= 0 || stepProgram == 0) return
        profile = profileFor(quality)
        viewWidth = width
        viewHeight = height
        // Example: "balanced" gives 0.25, so if scaleFactor() returns 1, a 1080 by 2400 view gets
        // a 270 by 600 grid; lower stages shrink it, but the maxOf keeps at least 32 texels per
        // side.
        val scale = gridScale(quality) * TimingCurves().also { it.stage = stage }.scaleFactor()
        grid = LiquidRippleSimulationGrid(maxOf(32, (width * scale).toInt()), maxOf(32, (height * scale).toInt()))
        // Old targets are freed and the new ones are cleared by reset, so no heights survive a
        // size change.
        deleteTargets()
        targets = RippleTargets(target(), target(), target())
        reset()
    }

    fun changeQuality(quality: String, width: Int, height: Int, stage: Int) = resize(quality, width, height, stage)

    private fun target(): SignedRenderTarget2 {
        val ids = RenderSupport.createTarget(grid.width, grid.height, format.internalFormat, format.format, format.type)
        return SignedRenderTarget2(ids[0], ids[1], grid.width, grid.height)
    }

    /** Flat water: every height to zero. */
    fun reset() {
        val t = targets ?: return
        // Encoded targets store h * 0.5 + 0.5, so height 0 is stored as 0.5; clearing to 0 there
        // would mean a field of -1.
        val rest = if (format.encodesSignedFields) 0.5f else 0f
        for (target in listOf(t.previous, t.current, t.next)) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.framebuffer)
            GLES20.glViewport(0, 0, target.width, target.height)
            GLES20.glClearColor(rest, rest, rest, rest)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        }
        energy = 0f
    }

    fun release() {
        deleteTargets()
        for (program in intArrayOf(stepProgram, impulseProgram, displayProgram)) if (program != 0) GLES20.glDeleteProgram(program)
        stepProgram = 0
    }

    private fun deleteTargets() {
        targets?.let { t -> listOf(t.previous, t.current, t.next).forEach { RenderSupport.deleteTarget(it.texture, it.framebuffer) } }
        targets = null
    }

    /** Pushes the water down by [strength] in a disc of [radiusPx] around (x, y) in view pixels. */
    fun impulse(x: Float, y: Float, strength: Float, radiusPx: Float) {
        val t = targets ?: return
        // The pass reads current and writes next, because sampling a texture while drawing into it
        // is undefined in GL.
        useTarget(impulseProgram, t.next)
        bind(impulseProgram, "uHeight", 0, t.current.texture)
        // Pixels become texture coordinates, with y flipped because GL rows start at the bottom;
        // the radius is in units of view height and uAspect keeps the disc round on a non-square
        // view.
        GLES20.glUniform2f(RenderSupport.uniform(impulseProgram, "uPoint"), x / viewWidth, 1f - y / viewHeight)
        GLES20.glUniform1f(RenderSupport.uniform(impulseProgram, "uRadius"), radiusPx / viewHeight)
        GLES20.glUniform1f(RenderSupport.uniform(impulseProgram, "uStrength"), strength)
        GLES20.glUniform1f(RenderSupport.uniform(impulseProgram, "uAspect"), viewWidth.toFloat() / viewHeight)
        encoding(impulseProgram)
        RenderSupport.drawQuad()
        // Only current and next swap, so previous keeps the heights from before the push; the step
        // pass reads that difference as a downward velocity.
        val current = t.current
        t.current = t.next
        t.next = current
        energy += strength
    }

    /** One step of the wave equation, damped as [state] says, with absorbing edges. */
    fun step(state: RippleState) {
        val t = targets ?: return
        val damping = when (state) {
            RippleState.Active -> profile.activeDamping
            RippleState.Settling -> profile.settlingDamping
            RippleState.Sleeping -> profile.idleDamping
        }
        // Reads current and previous and writes next = (2c - previous + speed * (neighbour sum -
        // 4c)) * damping, a discrete wave equation, then scales heights toward 0 near the edges so
        // waves fade there instead of reflecting.
        useTarget(stepProgram, t.next)
        bind(stepProgram, "uCurrent", 0, t.current.texture)
        bind(stepProgram, "uPrevious", 1, t.previous.texture)
        GLES20.glUniform2f(RenderSupport.uniform(stepProgram, "uTexelSize"), 1f / grid.width, 1f / grid.height)
        GLES20.glUniform1f(RenderSupport.uniform(stepProgram, "uSpeed"), profile.waveSpeed)
        GLES20.glUniform1f(RenderSupport.uniform(stepProgram, "uDamping"), damping)
        GLES20.glUniform1f(RenderSupport.uniform(stepProgram, "uAbsorb"), profile.boundaryAbsorptionWidth)
        encoding(stepProgram)
        RenderSupport.drawQuad()
        // The stale previous becomes the next output, so the three textures rotate without any
        // copy.
        val previous = t.previous
        t.previous = t.current
        t.current = t.next
        t.next = previous
        // Example: with damping 0.98, an energy of 1 drops below 0.001 after about 342 steps (ln
        // 1000 / -ln 0.98) and then snaps to 0, giving the loop an exact calm value.
        energy = if (energy * damping < 0.001f) 0f else energy * damping
    }

    /** Draws the surface's light onto the window, transparent where the water is flat. */
    fun draw() {
        val t = targets ?: return
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, viewWidth, viewHeight)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(displayProgram)
        bind(displayProgram, "uCurrent", 0, t.current.texture)
        GLES20.glUniform2f(RenderSupport.uniform(displayProgram, "uTexelSize"), 1f / grid.width, 1f / grid.height)
        // A uWide of 1 makes DISPLAY sample two texels away instead of one, smoothing the slope.
        GLES20.glUniform1f(RenderSupport.uniform(displayProgram, "uWide"), profile.normalSampleMode.toFloat())
        encoding(displayProgram)
        RenderSupport.drawQuad()
    }

    private fun useTarget(program: Int, target: SignedRenderTarget2) {
        GLES20.glUseProgram(program)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.framebuffer)
        GLES20.glViewport(0, 0, target.width, target.height)
    }

    private fun bind(program: Int, name: String, unit: Int, texture: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(RenderSupport.uniform(program, name), unit)
    }

    /**
     * Every pass must set this, since HEAD's height and pack functions choose raw or packed
     * heights by it.
     */
    private fun encoding(program: Int) =
        GLES20.glUniform1f(RenderSupport.uniform(program, "uEncoded"), if (format.encodesSignedFields) 1f else 0f)

    companion object {
        /** Grid texels per view pixel for each quality. */
        fun gridScale(quality: String) = when (quality) {
            "balanced" -> 0.25f
            "ultra" -> 0.5f
            "extreme" -> 0.6f
            else -> 0.35f
        }

        /** The wave's tuning per quality; "high" for anything unknown. */
        fun profileFor(quality: String) = when (quality) {
            "balanced" -> WaveProfile(0.45f, 0.985f, 0.975f, 0.96f, 0.04f, 0, 20)
            "ultra" -> WaveProfile(0.5f, 0.992f, 0.985f, 0.97f, 0.05f, 1, 36)
            "extreme" -> WaveProfile(0.5f, 0.994f, 0.988f, 0.975f, 0.05f, 1, 48)
            else -> WaveProfile(0.48f, 0.99f, 0.98f, 0.965f, 0.045f, 1, 28)
        }

        /** A height h is packed as h * 0.5 + 0.5 when only RGBA8 targets can be drawn into. */
        private const val HEAD = """
            #version 300 es
            precision highp float;
            in vec2 vUv;
            out vec4 fragColor;
            uniform float uEncoded;
            float height(sampler2D s, vec2 uv) { float v = texture(s, uv).r; return uEncoded > 0.5 ? v * 2.0 - 1.0 : v; }
            vec4 pack(float h) { return uEncoded > 0.5 ? vec4(clamp(h * 0.5 + 0.5, 0.0, 1.0)) : vec4(h, 0.0, 0.0, 1.0); }
        """

        // Edge example: with uAbsorb 0.05, a texel 0.025 from a border gets smoothstep 0.5 and
        // keeps half its new height; at the border itself the height is 0. pack clamps encoded
        // heights to [-1, 1].
        private const val STEP = HEAD + """
            uniform sampler2D uCurrent;
            uniform sampler2D uPrevious;
            uniform vec2 uTexelSize;
            uniform float uSpeed;
            uniform float uDamping;
            uniform float uAbsorb;
            void main() {
                float c = height(uCurrent, vUv);
                float sum = height(uCurrent, vUv + vec2(uTexelSize.x, 0.0)) + height(uCurrent, vUv - vec2(uTexelSize.x, 0.0))
                    + height(uCurrent, vUv + vec2(0.0, uTexelSize.y)) + height(uCurrent, vUv - vec2(0.0, uTexelSize.y));
                float next = (2.0 * c - height(uPrevious, vUv) + uSpeed * (sum - 4.0 * c)) * uDamping;
                float edge = min(min(vUv.x, 1.0 - vUv.x), min(vUv.y, 1.0 - vUv.y));
                next *= smoothstep(0.0, uAbsorb, edge);
                fragColor = pack(next);
            }
        """

        // The push is Gaussian: a texel one radius away gets e^-1 ≈ 0.37 of strength, and half the
        // push is subtracted; the max avoids dividing by zero when the radius is 0.
        private const val IMPULSE = HEAD + """
            uniform sampler2D uHeight;
            uniform vec2 uPoint;
            uniform float uRadius;
            uniform float uStrength;
            uniform float uAspect;
            void main() {
                vec2 d = vUv - uPoint;
                d.x *= uAspect;
                float push = uStrength * exp(-dot(d, d) / max(uRadius * uRadius, 0.00001));
                fragColor = pack(height(uHeight, vUv) - push * 0.5);
            }
        """

        // Slopes are central differences, steepened six times into a normal; light is a sharp
        // highlight toward a fixed direction plus shade that grows with slope, capped at alpha 0.9
        // and premultiplied. Flat water gives normal (0, 0, 1), light of about 0.84^48 ≈ 0.0003
        // and alpha near 0.0002.
        private const val DISPLAY = HEAD + """
            uniform sampler2D uCurrent;
            uniform vec2 uTexelSize;
            uniform float uWide;
            void main() {
                vec2 stride = uTexelSize * (1.0 + uWide);
                float dx = height(uCurrent, vUv + vec2(stride.x, 0.0)) - height(uCurrent, vUv - vec2(stride.x, 0.0));
                float dy = height(uCurrent, vUv + vec2(0.0, stride.y)) - height(uCurrent, vUv - vec2(0.0, stride.y));
                vec3 normal = normalize(vec3(-dx * 6.0, -dy * 6.0, 1.0));
                float light = pow(max(dot(normal, normalize(vec3(0.4, 0.5, 1.0))), 0.0), 48.0);
                float shade = clamp(length(vec2(dx, dy)) * 4.0, 0.0, 1.0);
                float alpha = clamp(light * 0.9 + shade * 0.35, 0.0, 0.9);
                fragColor = vec4(vec3(0.85, 0.93, 1.0) * alpha, alpha);
            }
        """
    }
}
