/*
 * Draws the cinematic wave as one full-screen pass. configure must run first on the render thread:
 * it links the program once and sets the viewport size that draw reuses. Each draw advances the
 * wave clock, derives the palette from config, uploads the uniforms, packs up to eight touches
 * into one vec4 array and draws the quad into the default framebuffer. The shader sums the touch
 * rings into a bend that shifts the light bands, then writes premultiplied colour with alpha
 * capped at 0.85.
 */
package app.fluid

import android.opengl.GLES20

/**
 * The cinematic wave's GL program: light bands that sway across the keyboard in the two wave
 * colours, bent by rings that spread from each touch. Made on the render thread; [programId] 0
 * means not linked yet.
 */
class GlPipeline {
    var programId = 0
    var viewportWidth = 0
    var viewportHeight = 0
    var textureWidth = 0
    var textureHeight = 0
    var config: Defaults = Defaults.defaultRenderMode
    /** Seconds of wave motion so far; each frame adds its time scaled by the motion speed. */
    var timeSeconds = 0f

    /**
     * Links only while programId is 0, so repeated calls on resize reuse the program; the texture
     * size starts equal to the viewport.
     */
    fun configure(width: Int, height: Int, config: Defaults) {
        this.config = config
        if (programId == 0) programId = RenderSupport.linkProgram(WAVE)
        viewportWidth = width
        viewportHeight = height
        textureWidth = width
        textureHeight = height
        GLES20.glViewport(0, 0, width, height)
    }

    /** The wave colours: base, the two user colours and a highlight between them and white. */
    fun palette(): CinematicWavePalette {
        val primary = Color3.of(config.color1)
        val secondary = Color3.of(config.color2)
        // Each channel averages primary, secondary and white counted twice: primary red 1 and
        // secondary red 0 give (1 + 0 + 2) / 4 = 0.75.
        val highlight = Color3((primary.red + secondary.red + 2f) / 4f, (primary.green + secondary.green + 2f) / 4f, (primary.blue + secondary.blue + 2f) / 4f)
        return CinematicWavePalette("custom", Color3(0f, 0f, 0f), primary, secondary, highlight)
    }

    /** Draws one frame; [touches] are the live pointers then the released ripples, at most eight. */
    fun draw(touches: List<CinematicWaveTouchSnapshot>, frameMs: Long, params: CinematicWaveStepParams) {
        // Wraps at 3600 so the clock stays small and per-frame steps are not lost to float
        // rounding; 16 ms at speed 1.5 adds 0.024 s.
        timeSeconds = (timeSeconds + frameMs / 1000f * params.motionSpeed) % 3600f
        textureWidth = (viewportWidth * params.renderScale).toInt()
        textureHeight = (viewportHeight * params.renderScale).toInt()
        val program = programId
        // Rebinds the screen and its full viewport, since RenderSupport.createTarget leaves its
        // own framebuffer and viewport bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        val palette = palette()
        GLES20.glUniform2f(RenderSupport.uniform(program, "uResolution"), viewportWidth.toFloat(), viewportHeight.toFloat())
        GLES20.glUniform1f(RenderSupport.uniform(program, "uTime"), timeSeconds)
        GLES20.glUniform3f(RenderSupport.uniform(program, "uPrimary"), palette.primary.red, palette.primary.green, palette.primary.blue)
        GLES20.glUniform3f(RenderSupport.uniform(program, "uSecondary"), palette.secondary.red, palette.secondary.green, palette.secondary.blue)
        GLES20.glUniform3f(RenderSupport.uniform(program, "uHighlight"), palette.highlight.red, palette.highlight.green, palette.highlight.blue)
        GLES20.glUniform1f(RenderSupport.uniform(program, "uGlow"), params.glowStrength)
        GLES20.glUniform1f(RenderSupport.uniform(program, "uWarp"), params.warpStrength)
        GLES20.glUniform1f(RenderSupport.uniform(program, "uResponse"), params.touchResponse)
        GLES20.glUniform1i(RenderSupport.uniform(program, "uOctaves"), params.noiseOctaves)
        val count = minOf(touches.size, 8)
        // There are always eight vec4 slots, matching uTouches[8]; slots past count stay zero and
        // touches past eight are dropped, while uTouchCount stops the shader loop.
        val packed = FloatArray(32)
        for (i in 0 until count) {
            packed[i * 4] = touches[i].x
            packed[i * 4 + 1] = touches[i].y
            packed[i * 4 + 2] = touches[i].ageSeconds
            packed[i * 4 + 3] = touches[i].strength
        }
        GLES20.glUniform4fv(RenderSupport.uniform(program, "uTouches"), 8, packed, 0)
        GLES20.glUniform1i(RenderSupport.uniform(program, "uTouchCount"), count)
        RenderSupport.drawQuad()
    }

    private companion object {
        /**
         * Each ring's front travels 0.6 of the height per second of age and fades by exp(-1.5 *
         * age), about 0.22 after one second; aspect scales x so rings stay round. A uOctaves above
         * 6 still yields six bands, centred at y = 0.3 + 0.07 per octave, each with 0.6 of the
         * previous amplitude.
         */
        const val WAVE = """
            #version 300 es
            precision highp float;
            in vec2 vUv;
            out vec4 fragColor;
            uniform vec2 uResolution;
            uniform float uTime;
            uniform vec3 uPrimary;
            uniform vec3 uSecondary;
            uniform vec3 uHighlight;
            uniform float uGlow;
            uniform float uWarp;
            uniform float uResponse;
            uniform int uOctaves;
            uniform vec4 uTouches[8];
            uniform int uTouchCount;
            void main() {
                float aspect = uResolution.x / max(uResolution.y, 1.0);
                float bend = 0.0;
                for (int i = 0; i < 8; i++) {
                    if (i >= uTouchCount) break;
                    vec4 t = uTouches[i];
                    float r = length((vUv - t.xy) * vec2(aspect, 1.0));
                    float front = t.z * 0.6;
                    bend += t.w * uResponse * sin((r - front) * 40.0) * exp(-abs(r - front) * 12.0) * exp(-t.z * 1.5);
                }
                float light = 0.0;
                float amplitude = 0.5;
                float frequency = 3.0;
                for (int o = 0; o < 6; o++) {
                    if (o >= uOctaves) break;
                    float y = vUv.y + uWarp * 0.08 * sin(vUv.x * frequency + uTime * (0.6 + float(o) * 0.2)) + bend * 0.05;
                    light += exp(-pow((y - 0.3 - float(o) * 0.07) * 9.0, 2.0)) * amplitude;
                    amplitude *= 0.6;
                    frequency *= 1.7;
                }
                vec3 color = mix(uPrimary, uSecondary, vUv.x) * light + uHighlight * pow(light, 3.0) * uGlow;
                float alpha = clamp(light * 0.55 * uGlow + abs(bend) * 0.3, 0.0, 0.85);
                fragColor = vec4(min(color, vec3(1.0)) * alpha, alpha);
            }
        """
    }
}
