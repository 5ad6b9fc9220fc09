/*
 * Attaches or resizes a LuminousBlobRenderer's drawing surface. Any kind other than 0 is the entry
 * point: it wraps the same arguments as kind 0 in owner.runSafely, unless the renderer is released
 * or disabled. Kind 0 records the size and then either creates the EGL holder and render pass on
 * first attach or resizes the existing pass. After that it unhides the renderer and asks for an
 * immediate render.
 */
package app.fluid

import android.graphics.SurfaceTexture

class SurfaceUpdateTask(
    val owner: LuminousBlobRenderer,
    val width: Int,
    val height: Int,
    val texture: SurfaceTexture,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                owner.surfaceWidth = width
                owner.surfaceHeight = height
                // State is set to Ambient before params are built, so both the first attach and
                // each resize use Ambient parameters.
                owner.state = RenderState.Ambient
                val quality = owner.quality
                val eglState = owner.eglState
                if (eglState == null) {
                    owner.eglState = EglSurfaceHolder(texture, 3)
                    // passFactory may return null; then no program, target or radius is set up,
                    // but the renderer is still unhidden and a render is requested below.
                    val pass = owner.passFactory.invoke()
                    owner.pass = pass
                    pass?.let { ready ->
                        val params = quality.buildRenderParams(owner.state)
                        val settings = owner.settings
                        // A zero or negative size throws IllegalArgumentException here, after the
                        // EGL holder and pass have already been stored on the owner.
                        require(width > 0 && height > 0) {
                            "Invalid luminous blob surface size ${width}x$height"
                        }
                        // Programs are linked only while program is 0, so a pass that already has
                        // them keeps them.
                        if (ready.program == 0) {
                            // This fragment shader places each pixel relative to uCenter in units
                            // of uBaseRadius and measures it against a boundary that wobbles with
                            // angle and uTime and bulges toward uPointer. From that signed
                            // distance it builds rim glow, a cloudy interior dimmed by two shadow
                            // spots, and pointer glow, then outputs color multiplied by alpha,
                            // with alpha clamped to uMaxAlpha.
                            ready.program = BlobPass.linkProgram("\n            #version 300 es\n            precision highp float;\n            in vec2 vUv;\n            uniform vec2 uResolution;\n            uniform vec2 uCenter;\n            uniform vec2 uPointer;\n            uniform vec2 uShadow1;\n            uniform vec2 uShadow2;\n            uniform vec3 uBaseColor;\n            uniform vec3 uEdgeColor;\n            uniform vec3 uDeepColor;\n            uniform float uTime;\n            uniform float uBaseRadius;\n            uniform float uPointerStrength;\n            uniform float uPointerGlowRadius;\n            uniform float uOuterGlowReach;\n            uniform float uEdgeSharpness;\n            uniform float uInnerStrength;\n            uniform float uShadowStrength;\n            uniform float uDriftSpeedScale;\n            uniform float uMaxAlpha;\n            out vec4 fragColor;\n\n            void main() {\n                vec2 fragCoord = vUv * uResolution;\n                vec2 center = uCenter;\n                vec2 p = (fragCoord - center) / max(uBaseRadius, 1.0);\n                float angle = atan(p.y, p.x);\n                float radius = length(p);\n\n                vec2 pointerDir = normalize(uPointer - center + vec2(0.0001, 0.0));\n                vec2 dir = normalize(fragCoord - center + vec2(0.0001, 0.0));\n                float alignment = max(dot(pointerDir, dir), 0.0);\n                float pull = alignment * uPointerStrength * 0.28;\n\n                float boundary =\n                    1.0\n                    + 0.12 * sin(angle * 2.0 + uTime * 0.7 * uDriftSpeedScale)\n                    + 0.07 * sin(angle * 3.0 - uTime * 0.45 * uDriftSpeedScale)\n                    + 0.04 * sin(angle * 5.0 + uTime * 0.25 * uDriftSpeedScale);\n                boundary += pull;\n\n                float sdf = radius - boundary;\n                float edgeGlow = exp(-abs(sdf) * uEdgeSharpness);\n                float outerGlowMask = 1.0 - smoothstep(0.0, uOuterGlowReach, abs(sdf));\n                float outerGlow =\n                    exp(-max(sdf, 0.0) * 5.8) *\n                    outerGlowMask;\n\n                float inside = smoothstep(0.03, -0.18, sdf);\n                float cloud =\n                    0.55\n                    + 0.25 * sin(p.x * 4.0 + uTime * 0.8 * uDriftSpeedScale)\n                    + 0.20 * sin(p.y * 3.0 - uTime * 0.6 * uDriftSpeedScale)\n                    + 0.15 * sin((p.x + p.y) * 5.0 + uTime * 0.35 * uDriftSpeedScale);\n                float innerGlow = inside * clamp(cloud, 0.0, 1.0) * uInnerStrength;\n\n                float shadow1 = exp(-length(p - uShadow1) * 4.0);\n                float shadow2 = exp(-length(p - uShadow2) * 4.5);\n                float shadow = clamp(shadow1 + shadow2, 0.0, 1.0) * uShadowStrength;\n                innerGlow *= 1.0 - shadow * 0.75;\n\n                float pointerGlow =\n                    exp(-distance(fragCoord, uPointer) / max(uPointerGlowRadius, 1.0)) *\n                    uPointerStrength;\n                float pointerMembraneMask = 1.0 - smoothstep(-0.04, uOuterGlowReach, sdf);\n                pointerGlow *= pointerMembraneMask;\n                innerGlow += pointerGlow * 0.35;\n\n                float membrane = clamp(innerGlow, 0.0, 1.0);\n                float rim = pow(clamp(edgeGlow, 0.0, 1.0), 1.12);\n                float shadowAlpha = inside * shadow * 0.10;\n                vec3 color =\n                    uDeepColor * membrane * 0.35\n                    + uBaseColor * membrane * 0.65\n                    + uEdgeColor * rim * 0.92\n                    + uEdgeColor * pointerGlow * 0.28\n                    + vec3(0.012, 0.010, 0.0) * shadowAlpha;\n                float alpha = clamp(\n                    membrane * 0.32\n                    + rim * 0.34\n                    + outerGlow * 0.08\n                    + pointerGlow * 0.12\n                    + shadowAlpha,\n                    0.0,\n                    uMaxAlpha\n                );\n                fragColor = vec4(color * alpha, alpha);\n            }\n        ")
                            // The composite shader copies uTexture at vUv unchanged.
                            ready.compositeProgram = BlobPass.linkProgram("\n            #version 300 es\n            precision mediump float;\n            uniform sampler2D uTexture;\n            in vec2 vUv;\n            out vec4 fragColor;\n            void main() {\n                fragColor = texture(uTexture, vUv);\n            }\n        ")
                        }
                        ready.applySettings(settings)
                        ready.viewportWidth = width
                        ready.viewportHeight = height
                        // The budget smaller × 0.5 × 0.94 / 1.73 is about 0.27 × smaller, which is
                        // always below 0.34 × smaller, so the budget decides. For 1080×2400 it
                        // gives 293.4 against 367.2, so the radius is 293.4; sizes up to 3 px are
                        // raised to 1.
                        ready.blobRadius = if (width > 0 && height > 0) {
                            val smaller = minOf(width, height).toFloat()
                            val radiusBudget = smaller * 0.5f * 0.94f / 1.73f
                            minOf(smaller * 0.34f, radiusBudget).coerceAtLeast(1f)
                        } else {
                            0f
                        }
                        // The offscreen target is allocated with the Ambient params' render scale
                        // and cleared before the first frame.
                        ready.allocateTarget(params.renderScale)
                        ready.clearTarget()
                    }
                } else {
                    val ready = owner.pass
                    // With EGL already present, only the pass is resized, and the texture argument
                    // goes unused on this path.
                    ready?.resize(width, height, quality.buildRenderParams(owner.state))
                }
                // Both paths unhide the renderer and ask for an immediate render.
                owner.hidden = false
                scheduleRender(owner, true)
            }

            else -> {
                if (!owner.released && owner.settings.enabled) {
                    owner.runSafely("attach EGL surface", SurfaceUpdateTask(owner, width, height, texture, 0))
                }
            }
        }
        return Unit
    }
}
