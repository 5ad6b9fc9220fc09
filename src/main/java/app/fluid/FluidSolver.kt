/*
 * Runs a grid fluid simulation as a chain of full-screen passes. initialize links the ten programs
 * once and chooses the target format; resize then builds the field targets, so resize does nothing
 * until initialize has run. Each pass calls attachTarget to make its program current and pick the
 * output, binds its inputs with bindTexture, sets uniforms, then draws. A pass must write a target
 * other than the ones it reads, which is why the double fields swap. release only clears the
 * fields, while releaseSolver deletes targets and programs.
 */
package app.fluid

import android.opengl.GLES20

/**
 * The liquid ink's stable-fluids solver on the GPU: velocity, dye and pressure fields on a grid
 * sized by quality and scale level, and the programs FluidFrameTask runs over them each frame.
 * Signed fields (velocity, pressure, curl, divergence) are packed into 0..1 when only RGBA8 targets
 * can be drawn into; every program unpacks its inputs and packs its output by the target's format.
 * Made on the render thread after the EGL context is current.
 */
class FluidSolver {
    /** Two targets of one field: passes read one and write the other, then swap. */
    class DoubleTarget(var read: SignedRenderTarget, var write: SignedRenderTarget) {
        /**
         * Called after a pass writes into write, so that output becomes what the next pass reads;
         * skipping it makes the next pass read the old field.
         */
        fun swap() {
            val previous = read
            read = write
            write = previous
        }
    }

    /** Surface size in pixels; splats and the display pass use it. */
    var width = 0
    var height = 0
    /** The grid size (texels per side) of the fields. */
    var texelSize = FluidSimulationGrid(32, 32)
    /**
     * Phase of the drift noise in the advect program; release puts it back to 0.
     */
    var noiseTime = 0f
    /** Ink density in percent; a splat's dye is scaled by it. */
    var densityPercent = 100
    /**
     * RGBA8 until initialize finds that float targets can be drawn into.
     */
    var format = RenderTargetFormat.rgba8Format
    /**
     * Null until the first resize; allTargets skips the null ones, so clearing or deleting before
     * then does nothing.
     */
    var velocityTarget: DoubleTarget? = null
    var dyeTarget: DoubleTarget? = null
    var pressureTarget: DoubleTarget? = null
    var divergenceTarget: SignedRenderTarget? = null
    var curlTarget: SignedRenderTarget? = null
    /** Scratch field: the fixed velocity source of the diffusion iterations. */
    var inkTarget: SignedRenderTarget? = null

    /**
     * Program ids, 0 until initialize links them. splatProgram also serves as the linked flag that
     * initialize and resize check and that releaseSolver clears.
     */
    var splatProgram = 0
    var advectProgram = 0
    var diffuseProgram = 0
    var curlProgram = 0
    var divergenceProgram = 0
    var vorticityProgram = 0
    var pressureProgram = 0
    var gradientProgram = 0
    var displayProgram = 0
    var copyProgram = 0

    /** Starts over with [densityPercent]: clears the fields when there are any. */
    fun reset(densityPercent: Int) {
        // release clears the existing fields but keeps the grid, programs and format.
        this.densityPercent = densityPercent
        release()
    }

    fun initialize(quality: String, width: Int, height: Int, scaleLevel: Int) {
        // Links only on the first call or after releaseSolver; later calls only resize.
        if (splatProgram == 0) {
            splatProgram = RenderSupport.linkProgram(SPLAT)
            advectProgram = RenderSupport.linkProgram(ADVECT)
            diffuseProgram = RenderSupport.linkProgram(DIFFUSE)
            curlProgram = RenderSupport.linkProgram(CURL)
            divergenceProgram = RenderSupport.linkProgram(DIVERGENCE)
            vorticityProgram = RenderSupport.linkProgram(VORTICITY)
            pressureProgram = RenderSupport.linkProgram(PRESSURE)
            gradientProgram = RenderSupport.linkProgram(GRADIENT)
            displayProgram = RenderSupport.linkProgram(DISPLAY)
            copyProgram = RenderSupport.linkProgram(COPY)
            // The format is fixed here, before any target exists, since every target is created
            // with it.
            format = if (RenderSupport.floatTargetsSupported()) RenderTargetFormat.rgba16fFormat else RenderTargetFormat.rgba8Format
        }
        resize(quality, width, height, scaleLevel)
    }

    /** New fields for the grid that [quality], the surface size and [scaleLevel] give; the ink starts over. */
    fun resize(quality: String, width: Int, height: Int, scaleLevel: Int) {
        // Before initialize, or for an empty surface, nothing changes and the old fields stay.
        if (width <= 0 || height <= 0 || splatProgram == 0) return
        this.width = width
        this.height = height
        texelSize = computeScaledSize(quality, width, height, scaleLevel)
        // Old targets are deleted before new ones are made, even at the same grid size, so the ink
        // is lost on every resize.
        deleteTargets()
        val w = texelSize.width
        val h = texelSize.height
        // Velocity and pressure are signed and use the packing on RGBA8; dye is not signed and is
        // stored as it is.
        velocityTarget = DoubleTarget(target(w, h, true), target(w, h, true))
        dyeTarget = DoubleTarget(target(w, h, false), target(w, h, false))
        pressureTarget = DoubleTarget(target(w, h, true), target(w, h, true))
        divergenceTarget = target(w, h, true)
        curlTarget = target(w, h, true)
        inkTarget = target(w, h, true)
        // New targets are cleared to rest here. A packed signed field left at 0 would decode as (0
        // × 2 − 1) × 4 = −4 rather than zero.
        release()
    }

    private fun target(width: Int, height: Int, signed: Boolean): SignedRenderTarget {
        val ids = RenderSupport.createTarget(width, height, format.internalFormat, GLES20.GL_RGBA, format.type)
        return SignedRenderTarget(ids[0], ids[1], width, height, signed)
    }

    /**
     * Both halves of each double field plus the three single ones: nine targets once resize has
     * run.
     */
    private fun allTargets(): List<SignedRenderTarget> = listOfNotNull(
        velocityTarget?.read, velocityTarget?.write, dyeTarget?.read, dyeTarget?.write,
        pressureTarget?.read, pressureTarget?.write, divergenceTarget, curlTarget, inkTarget,
    )

    /** Clears every field to rest (the ink vanishes); the targets and programs stay. */
    fun release() {
        allTargets().forEach(::clearTarget)
        noiseTime = 0f
    }

    /** Deletes the targets and programs; the solver is dropped after this. */
    fun releaseSolver() {
        deleteTargets()
        for (program in intArrayOf(splatProgram, advectProgram, diffuseProgram, curlProgram, divergenceProgram,
            vorticityProgram, pressureProgram, gradientProgram, displayProgram, copyProgram)) {
            if (program != 0) GLES20.glDeleteProgram(program)
        }
        // Resetting splatProgram is what lets a later initialize link all ten programs again.
        splatProgram = 0
    }

    private fun deleteTargets() {
        allTargets().forEach { RenderSupport.deleteTarget(it.texture, it.framebuffer) }
        velocityTarget = null
        dyeTarget = null
        pressureTarget = null
        divergenceTarget = null
        curlTarget = null
        inkTarget = null
    }

    /**
     * Adds a gaussian of (a, b, c, d) at (x, y) in 0..1 to [read], written to [write].
     * [signedEncoded] marks a colour: the sum is kept within 0..1 and scaled by the ink density.
     */
    fun splat(read: SignedRenderTarget, write: SignedRenderTarget, x: Float, y: Float, a: Float, b: Float, c: Float, d: Float, radius: Float, signedEncoded: Boolean) {
        // Only the colour splat is scaled by density. At densityPercent 60, dye (1, 0.5, 0, 1)
        // goes in as (0.6, 0.3, 0, 0.6), while velocity splats keep their values.
        val scale = if (signedEncoded) densityPercent / 100f else 1f
        attachTarget(splatProgram, write)
        bindTexture("uTarget", 0, read.texture, splatProgram)
        GLES20.glUniform2f(RenderSupport.uniform(splatProgram, "uPoint"), x, y)
        GLES20.glUniform4f(RenderSupport.uniform(splatProgram, "uColor"), a * scale, b * scale, c * scale, d * scale)
        // The shader divides the squared distance by uRadius, so passing radius squared gives
        // exp(−d²/r²): a point one radius away gets e⁻¹ ≈ 0.37 of the colour.
        setFloat(splatProgram, "uRadius", radius * radius)
        // Stretching x by width/height keeps the splat round on a non-square surface; a height of
        // 0 falls back to 1.
        setFloat(splatProgram, "uAspect", if (height > 0) width.toFloat() / height else 1f)
        setFloat(splatProgram, "uClampColor", if (signedEncoded) 1f else 0f)
        // Input and output are flagged separately because a signed and an unsigned target differ
        // in packing on RGBA8.
        setEncodedUniform(splatProgram, "uTargetEncoded", read)
        setEncodedUniform(splatProgram, "uOutputEncoded", write)
        setFloat(splatProgram, "uSignedRange", SIGNED_RANGE)
        draw()
    }

    /** Moves [source] along [velocity] over [dt], fading by [dissipation]; [drift] adds a slow noise flow. */
    fun advect(velocity: SignedRenderTarget, source: SignedRenderTarget, destination: SignedRenderTarget, dt: Float, dissipation: Float, drift: Float) {
        attachTarget(advectProgram, destination)
        bindTexture("uVelocity", 0, velocity.texture, advectProgram)
        bindTexture("uSource", 1, source.texture, advectProgram)
        // The shader multiplies dt × velocity by these reciprocals, so velocity is in texels per
        // time unit. On a 128-wide grid, dt 1 and velocity 2 trace back 2/128 in x.
        setVec2(advectProgram, "uTexelSize", 1f / texelSize.width, 1f / texelSize.height)
        setFloat(advectProgram, "uDt", dt)
        setFloat(advectProgram, "uDissipation", dissipation)
        setFloat(advectProgram, "uDrift", drift)
        setFloat(advectProgram, "uTime", noiseTime)
        setEncodedUniform(advectProgram, "uVelocityEncoded", velocity)
        setEncodedUniform(advectProgram, "uSourceEncoded", source)
        // destination must be neither velocity nor source, since a GL pass can't sample the
        // texture it draws into.
        setEncodedUniform(advectProgram, "uOutputEncoded", destination)
        setFloat(advectProgram, "uSignedRange", SIGNED_RANGE)
        draw()
    }

    /** Copies [texture] into [target] unchanged (both use the same packing). */
    fun blit(texture: Int, target: SignedRenderTarget) {
        attachTarget(copyProgram, target)
        bindTexture("uTexture", 0, texture, copyProgram)
        draw()
    }

    /**
     * Must run first in a pass, because the uniform setters write to whatever program is current.
     */
    fun attachTarget(program: Int, target: SignedRenderTarget) {
        GLES20.glUseProgram(program)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.framebuffer)
        // The viewport is the target's size, which is the grid, not the surface.
        GLES20.glViewport(0, 0, target.width, target.height)
    }

    /**
     * Each sampler in a pass needs its own unit; advect uses 0 and 1.
     */
    fun bindTexture(name: String, unit: Int, texture: Int, program: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(RenderSupport.uniform(program, name), unit)
    }

    fun setVec2(program: Int, name: String, x: Float, y: Float) = GLES20.glUniform2f(RenderSupport.uniform(program, name), x, y)

    fun setFloat(program: Int, name: String, value: Float) = GLES20.glUniform1f(RenderSupport.uniform(program, name), value)

    /** 1 when [target] holds a signed field packed into RGBA8, else 0. */
    fun setEncodedUniform(program: Int, name: String, target: SignedRenderTarget) =
        setFloat(program, name, if (format.encodesSignedFields && target.signedField) 1f else 0f)

    fun draw() = RenderSupport.drawQuad()

    /** Rest: zero, which a packed signed field stores as 0.5. */
    fun clearTarget(target: SignedRenderTarget) {
        // Decoding 0.5 gives (0.5 × 2 − 1) × 4 = 0.
        val rest = if (format.encodesSignedFields && target.signedField) 0.5f else 0f
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.framebuffer)
        GLES20.glViewport(0, 0, target.width, target.height)
        GLES20.glClearColor(rest, rest, rest, rest)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    companion object {
        /**
         * Packed signed values span −4..4, and enc clamps anything beyond. For example, 6 becomes
         * 6/4 × 0.5 + 0.5 = 1.25, is clamped to 1 and reads back as 4.
         */
        const val SIGNED_RANGE = 4.0f

        /** Unpacks (dec) and packs (enc) a field; e is the target's uXEncoded flag. */
        private const val CODEC = """
            uniform float uSignedRange;
            vec4 dec(vec4 c, float e) { return e > 0.5 ? (c * 2.0 - 1.0) * uSignedRange : c; }
            vec4 enc(vec4 v, float e) { return e > 0.5 ? clamp(v / uSignedRange * 0.5 + 0.5, 0.0, 1.0) : v; }
        """

        /**
         * Each fragment program starts with GLSL ES 3.00 and reads the vUv varying for its texel
         * position.
         */
        private const val HEAD = """
            #version 300 es
            precision highp float;
            in vec2 vUv;
            out vec4 fragColor;
        """

        /**
         * Adds the gaussian to the decoded value and re-encodes it; clamping follows uClampColor,
         * which only the dye splat sets.
         */
        private const val SPLAT = HEAD + CODEC + """
            uniform sampler2D uTarget;
            uniform vec2 uPoint;
            uniform vec4 uColor;
            uniform float uRadius;
            uniform float uAspect;
            uniform float uClampColor;
            uniform float uTargetEncoded;
            uniform float uOutputEncoded;
            void main() {
                vec2 p = vUv - uPoint;
                p.x *= uAspect;
                vec4 value = dec(texture(uTarget, vUv), uTargetEncoded) + uColor * exp(-dot(p, p) / uRadius);
                if (uClampColor > 0.5) value = clamp(value, 0.0, 1.0);
                fragColor = enc(value, uOutputEncoded);
            }
        """

        /**
         * Traces each texel back along velocity plus drift and takes the source value there, times
         * uDissipation. With dissipation 0.98, a still texel keeps 98% per pass.
         */
        private const val ADVECT = HEAD + CODEC + """
            uniform sampler2D uVelocity;
            uniform sampler2D uSource;
            uniform vec2 uTexelSize;
            uniform float uDt;
            uniform float uDissipation;
            uniform float uDrift;
            uniform float uTime;
            uniform float uVelocityEncoded;
            uniform float uSourceEncoded;
            uniform float uOutputEncoded;
            void main() {
                vec2 velocity = dec(texture(uVelocity, vUv), uVelocityEncoded).xy;
                vec2 drift = uDrift * vec2(sin(vUv.y * 6.283 + uTime * 0.35), cos(vUv.x * 6.283 - uTime * 0.27));
                vec2 coord = vUv - uDt * (velocity + drift) * uTexelSize;
                fragColor = enc(uDissipation * dec(texture(uSource, coord), uSourceEncoded), uOutputEncoded);
            }
        """

        /**
         * at() reads the field one texel away in the given direction; it calls dec, so it must
         * follow CODEC in each program.
         */
        private const val NEIGHBOURS = """
            uniform vec2 uTexelSize;
            vec4 at(sampler2D s, vec2 offset, float e) { return dec(texture(s, vUv + offset * uTexelSize), e); }
        """

        /**
         * One Jacobi step of implicit diffusion with uSource as the fixed field: each texel
         * becomes (source + ν × neighbour sum) / (1 + 4ν), so ν = 0 returns the source unchanged.
         */
        private const val DIFFUSE = HEAD + CODEC + NEIGHBOURS + """
            uniform sampler2D uVelocity;
            uniform sampler2D uSource;
            uniform float uViscosity;
            uniform float uVelocityEncoded;
            uniform float uSourceEncoded;
            uniform float uOutputEncoded;
            void main() {
                vec4 sum = at(uVelocity, vec2(-1.0, 0.0), uVelocityEncoded) + at(uVelocity, vec2(1.0, 0.0), uVelocityEncoded)
                    + at(uVelocity, vec2(0.0, -1.0), uVelocityEncoded) + at(uVelocity, vec2(0.0, 1.0), uVelocityEncoded);
                vec4 source = dec(texture(uSource, vUv), uSourceEncoded);
                fragColor = enc((source + uViscosity * sum) / (1.0 + 4.0 * uViscosity), uOutputEncoded);
            }
        """

        /**
         * Central differences span two texels, hence the 0.5; the result is ∂v/∂x − ∂u/∂y, kept in
         * x.
         */
        private const val CURL = HEAD + CODEC + NEIGHBOURS + """
            uniform sampler2D uVelocity;
            uniform float uVelocityEncoded;
            uniform float uOutputEncoded;
            void main() {
                float l = at(uVelocity, vec2(-1.0, 0.0), uVelocityEncoded).y;
                float r = at(uVelocity, vec2(1.0, 0.0), uVelocityEncoded).y;
                float b = at(uVelocity, vec2(0.0, -1.0), uVelocityEncoded).x;
                float t = at(uVelocity, vec2(0.0, 1.0), uVelocityEncoded).x;
                fragColor = enc(vec4(0.5 * (r - l - t + b), 0.0, 0.0, 1.0), uOutputEncoded);
            }
        """

        /**
         * The same differences give ∂u/∂x + ∂v/∂y, the divergence the pressure passes work
         * against.
         */
        private const val DIVERGENCE = HEAD + CODEC + NEIGHBOURS + """
            uniform sampler2D uVelocity;
            uniform float uVelocityEncoded;
            uniform float uOutputEncoded;
            void main() {
                float l = at(uVelocity, vec2(-1.0, 0.0), uVelocityEncoded).x;
                float r = at(uVelocity, vec2(1.0, 0.0), uVelocityEncoded).x;
                float b = at(uVelocity, vec2(0.0, -1.0), uVelocityEncoded).y;
                float t = at(uVelocity, vec2(0.0, 1.0), uVelocityEncoded).y;
                fragColor = enc(vec4(0.5 * (r - l + t - b), 0.0, 0.0, 1.0), uOutputEncoded);
            }
        """

        /**
         * Vorticity confinement: pushes velocity along the normalised gradient of |curl|, scaled
         * by the local curl. The 0.0001 keeps flat regions from dividing by zero.
         */
        private const val VORTICITY = HEAD + CODEC + NEIGHBOURS + """
            uniform sampler2D uVelocity;
            uniform sampler2D uCurl;
            uniform float uDt;
            uniform float uVorticity;
            uniform float uVelocityEncoded;
            uniform float uCurlEncoded;
            uniform float uOutputEncoded;
            void main() {
                float l = at(uCurl, vec2(-1.0, 0.0), uCurlEncoded).x;
                float r = at(uCurl, vec2(1.0, 0.0), uCurlEncoded).x;
                float b = at(uCurl, vec2(0.0, -1.0), uCurlEncoded).x;
                float t = at(uCurl, vec2(0.0, 1.0), uCurlEncoded).x;
                float c = dec(texture(uCurl, vUv), uCurlEncoded).x;
                vec2 force = 0.5 * vec2(abs(t) - abs(b), abs(r) - abs(l));
                force = force / (length(force) + 0.0001) * uVorticity * c * vec2(1.0, -1.0);
                vec4 velocity = dec(texture(uVelocity, vUv), uVelocityEncoded);
                velocity.xy += force * uDt;
                fragColor = enc(velocity, uOutputEncoded);
            }
        """

        /**
         * One Jacobi step for pressure, (neighbour sum − divergence) / 4; it only converges when
         * run repeatedly with the pressure pair swapped each time.
         */
        private const val PRESSURE = HEAD + CODEC + NEIGHBOURS + """
            uniform sampler2D uPressure;
            uniform sampler2D uDivergence;
            uniform float uPressureEncoded;
            uniform float uDivergenceEncoded;
            uniform float uOutputEncoded;
            void main() {
                float sum = at(uPressure, vec2(-1.0, 0.0), uPressureEncoded).x + at(uPressure, vec2(1.0, 0.0), uPressureEncoded).x
                    + at(uPressure, vec2(0.0, -1.0), uPressureEncoded).x + at(uPressure, vec2(0.0, 1.0), uPressureEncoded).x;
                float divergence = dec(texture(uDivergence, vUv), uDivergenceEncoded).x;
                fragColor = enc(vec4((sum - divergence) * 0.25, 0.0, 0.0, 1.0), uOutputEncoded);
            }
        """

        /**
         * Subtracting the pressure gradient leaves velocity close to divergence-free.
         */
        private const val GRADIENT = HEAD + CODEC + NEIGHBOURS + """
            uniform sampler2D uVelocity;
            uniform sampler2D uPressure;
            uniform float uVelocityEncoded;
            uniform float uPressureEncoded;
            uniform float uOutputEncoded;
            void main() {
                float l = at(uPressure, vec2(-1.0, 0.0), uPressureEncoded).x;
                float r = at(uPressure, vec2(1.0, 0.0), uPressureEncoded).x;
                float b = at(uPressure, vec2(0.0, -1.0), uPressureEncoded).x;
                float t = at(uPressure, vec2(0.0, 1.0), uPressureEncoded).x;
                vec4 velocity = dec(texture(uVelocity, vUv), uVelocityEncoded);
                velocity.xy -= 0.5 * vec2(r - l, t - b);
                fragColor = enc(velocity, uOutputEncoded);
            }
        """

        /** The dye is premultiplied ink: its alpha is the coverage. */
        private const val DISPLAY = HEAD + """
            uniform sampler2D uDye;
            void main() {
                vec4 dye = texture(uDye, vUv);
                float alpha = clamp(dye.a, 0.0, 1.0);
                fragColor = vec4(min(dye.rgb, vec3(alpha)), alpha);
            }
        """

        /**
         * Neither COPY nor DISPLAY decodes, so both read target values raw.
         */
        private const val COPY = HEAD + """
            uniform sampler2D uTexture;
            void main() {
                fragColor = texture(uTexture, vUv);
            }
        """
    }
}
