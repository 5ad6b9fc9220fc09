/*
 * Turns a quality name, a thermal level and a render state into frame intervals and step-parameter
 * bundles; quality is lateinit and must be set before any method that reads it.
 */
package app.fluid

import app.quality.normalizePowerMode
import kotlin.math.max

class FluidTuner {
    lateinit var quality: String
    var thermalLevel: Int = 0

    fun frameIntervalFor(state: RenderState): Long {
        val profile = RenderQualityProfile.forQuality(quality)
        return when (state) {
            RenderState.Active -> frameIntervalMillis(profile.activeFps)
            RenderState.Settling -> frameIntervalMillis(profile.settlingFps)
            RenderState.Ambient -> frameIntervalMillis(profile.ambientFps)
            // Idle ignores the quality profile and always waits 160 ms.
            RenderState.Idle -> 160L
        }
    }

    fun thermalScale(): Float {
        // Levels above 0 count as 0 and levels below -3 count as -3, so 5 gives 1 and -7 gives
        // 0.58.
        return when (thermalLevel.coerceIn(-3, 0)) {
            0 -> 1f
            -1 -> 0.86f
            -2 -> 0.72f
            else -> 0.58f
        }
    }

    fun buildParams(settings: Defaults, state: ParticleEffectStatus): CinematicWaveStepParams {
        val preset = presetFor(quality)
        val thermalCostScale = when (thermalLevel.coerceIn(-3, 0)) {
            0 -> 1.0f
            -1 -> 0.86f
            -2 -> 0.72f
            else -> 0.58f
        }
        val paceScale = when (settings.pace) {
            "calm" -> 0.64f
            "dynamic" -> 1.32f
            else -> 1.0f
        }
        val intensityScale = when (settings.intensity) {
            "subtle" -> 0.70f
            "deep" -> 1.34f
            else -> 1.0f
        }
        // Selected by the status constant's declaration order.
        val stateScale = when (state.ordinal) {
            0 -> preset.ambientFpsScale
            1 -> 1.0f
            2 -> 0.72f
            3 -> 0.25f
            else -> throw NoWhenBranchMatchedException()
        }
        // The frame rate is floored at 12: a max of 60 at scale 0.25 gives 15 fps, or 66 ms, while
        // 30 at 0.25 gives 7, which is raised to 12, or 83 ms.
        val targetFps = max(12, (preset.maxFps * stateScale).toInt())
        val tunedRenderScale = (preset.renderScale * thermalCostScale).coerceIn(0.45f, 1f)
        // 48 is scaled by the thermal factor and truncated, e.g. 48 × 0.58 = 27.84 becomes 27.
        val detailLevel = max(12, (48 * thermalCostScale).toInt())
        return CinematicWaveStepParams(
            tunedRenderScale,
            preset.glowStrength,
            preset.warpStrength,
            preset.motionSpeed * paceScale,
            intensityScale,
            preset.noiseOctaves,
            detailLevel,
            frameIntervalMillis(targetFps),
        )
    }

    fun buildRenderParams(state: RenderState): LuminousBlobStepParams {
        val profile = RenderQualityProfile.forQuality(quality)
        val thermalScale = thermalScale()
        val pointerScale = when (state) {
            RenderState.Active -> 1f
            RenderState.Settling -> 0.96f
            RenderState.Ambient -> 0.9f
            // Idle multiplies maxAlpha by 0, so idle parameters carry zero alpha.
            RenderState.Idle -> 0f
        }
        val tunedRenderScale = (profile.renderScale * thermalScale).coerceIn(0.35f, 1f)
        return LuminousBlobStepParams(
            tunedRenderScale,
            profile.edgeSharpness,
            profile.innerStrength,
            profile.shadowStrength,
            profile.pointerGlowRadiusScale,
            profile.pointerRisePerSecond,
            profile.pointerDecayPerSecond,
            profile.driftSpeedScale,
            profile.maxAlpha * pointerScale,
        )
    }

    companion object {
        fun frameIntervalMillis(targetFps: Int): Long {
            // fps is floored at 1 and the truncated result at 1 ms: 60 gives 16, 0 gives 1000 and
            // 2000 gives 1.
            return max(1L, (1_000f / max(1, targetFps)).toLong())
        }

        fun presetFor(quality: String): RenderQualityProfile2 {
            // Anything that normalizes to neither battery_saver nor cinematic gets the last
            // profile.
            return when (normalizePowerMode(quality)) {
                "battery_saver" -> RenderQualityProfile2(0.50f, 0.84f, 0.78f, 0.76f, 0.86f, 30, 2, 34L)

                "cinematic" -> RenderQualityProfile2(1.0f, 1.0f, 1.18f, 1.12f, 1.0f, 60, 4, 17L)

                else -> RenderQualityProfile2(0.75f, 0.72f, 1.0f, 1.0f, 0.94f, 60, 3, 18L)
            }
        }
    }
}
