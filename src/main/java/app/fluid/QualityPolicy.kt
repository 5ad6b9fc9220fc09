package app.fluid

import kotlin.math.max
import kotlin.math.min

/**
 * The liquid ink's quality state: the preset the frames run on, the pressure iterations they use
 * now, the run of slow or fast frames that moves them, and the grid scale level (0 down to -3).
 */
class QualityPolicy {
    var quality = "high"
    var preset = "high"
    var pressureIterations = presetForQuality("high").maxPressureIterations
    var slowFrames = 0
    var fastFrames = 0
    var scaleLevel = 0

    /** The wait before the next frame: full rate while a pointer is down, slower as the ink settles. */
    fun idleDelayFor(mode: IdleMode): Long = when (mode) {
        IdleMode.Active -> 16L
        IdleMode.Settling -> 33L
        IdleMode.IdlePersistent -> 250L
    }

    companion object {
        /** A frame that takes longer than this counts as slow. */
        fun frameBudgetMillis(mode: IdleMode): Long = when (mode) {
            IdleMode.Active -> 20L
            IdleMode.Settling -> 28L
            IdleMode.IdlePersistent -> 40L
        }
    }
}

/**
 * Returns the simulation settings for the given quality; anything other than
 * "ultra", "extreme" or "balanced" gets the "high" settings.
 */
fun presetForQuality(quality: String): SimulationQualityProfile = when (quality) {
    "ultra" -> SimulationQualityProfile(48, 18, 36, 7.2f, 5.8f, 1.7f, 8, 0.000025f, 0.991f, 0.9992f, 0.04f)
    "extreme" -> SimulationQualityProfile(64, 24, 60, 8.4f, 6.8f, 2.0f, 10, 0.000018f, 0.993f, 0.99955f, 0.045f)
    "balanced" -> SimulationQualityProfile(20, 10, 8, 3.8f, 3.0f, 0.9f, 4, 0.000045f, 0.984f, 0.9968f, 0.03f)
    else -> SimulationQualityProfile(32, 14, 20, 5.6f, 4.4f, 1.4f, 6, 0.000035f, 0.988f, 0.9984f, 0.035f)
}

fun evenAtLeast32(baseMax: Int): Int {
    val `val` = if (baseMax < 32) 32 else baseMax
    return if ((`val` % 2) == 0) `val` else `val` + 1
}

/**
 * Returns the simulation grid size for the given target dimensions and preferences.
 * Both sides of the result are even and at least 32.
 *
 * @param userQuality One of: "high", "ultra", "extreme", "balanced"; anything else counts as "high"
 * @param targetWidth Originally intended simulation field width
 * @param targetHeight Originally intended simulation field height
 * @param densityLevelNum Simulation density level, clamped to -3..0
 * @return Adjusted simulation grid size (width, height)
 */
fun computeScaledSize(
    userQuality: String,
    targetWidth: Int,
    targetHeight: Int,
    densityLevelNum: Int
): FluidSimulationGrid {
    // A zero or negative side gets the smallest grid. This also keeps maxAxis nonzero for
    // the division further down.
    if (targetWidth <= 0 || targetHeight <= 0) return FluidSimulationGrid(32, 32)

    val quality = when (userQuality) {
        "ultra", "extreme", "balanced" -> userQuality
        else -> "high"
    }

    val baseMax = when (quality) {
        "ultra" -> 768
        "extreme" -> 1024
        "balanced" -> 384
        else -> 512
    }

    val densityLevel = densityLevelNum.coerceIn(-3, 0)
    val densityMul = when (densityLevel) {
        -3 -> 0.625f
        -2 -> 0.75f
        -1 -> 0.875f
        0 -> 1.0f
        else -> 0.625f
    }

    // Density shrinks the cap, for example "high" at level -2 gives 512 * 0.75 = 384.
    val scaledBaseMax = (baseMax * densityMul).toInt()

    val maxAxis = max(targetWidth, targetHeight).toFloat()
    val minAxis = min(targetWidth, targetHeight).toFloat()
    // The smallest scaledBaseMax is 384 * 0.625 = 240, so desiredMax always lies between
    // 128 and scaledBaseMax.
    val desiredMax = min(scaledBaseMax, max(128, (maxAxis / when (quality) {
        "extreme" -> 1.5f
        "ultra" -> 2.0f
        "balanced" -> 3.0f
        else -> 2.5f
    }).toInt()))

    // Keeps the target's aspect ratio on the short side, never below 32. For "high" at
    // 1920x1080 with density 0: desiredMax = min(512, 1920 / 2.5 = 768) = 512, desiredMin
    // = 512 * 1080 / 1920 = 288, so the result is 512x288.
    var desiredMin = max(32, (desiredMax * minAxis / maxAxis).toInt())

    // A square target counts as landscape, so the long side goes to width.
    return if (targetWidth >= targetHeight) {
        FluidSimulationGrid(
            evenAtLeast32(desiredMax),
            evenAtLeast32(desiredMin)
        )
    } else {
        FluidSimulationGrid(
            evenAtLeast32(desiredMin),
            evenAtLeast32(desiredMax)
        )
    }
}
