/*
 * Carries the ink options and normalizes them: an unknown color mode becomes random, an unknown
 * quality becomes high, and density is clamped, while equality and hashing still use the raw
 * values.
 */
package app.fluid

class FluidInkSettings(
    val enabled: Boolean,
    val colorMode: String,
    val fixedColor: Int,
    val quality: String = "high",
    val transportMode: TransportMode = TransportMode.PHYSICAL,
    val densityPercent: Int = 100,
) {
    /**
     * Only the exact string fixed keeps a fixed color; any other value resolves to random.
     */
    val resolvedColorMode = if (colorMode == "fixed") "fixed" else "random"
    val resolvedQuality = when (quality) {
        "balanced", "extreme", "ultra" -> quality
        else -> "high"
    }
    /**
     * Clamped to 50..300, so 20 resolves to 50 and 400 to 300.
     */
    val resolvedDensityPercent = densityPercent.coerceIn(50, 300)

    /** The solver's grid follows the quality and its splats the density. */
    val contextHandle get() = resolvedQuality
    val contextFlags get() = resolvedDensityPercent

    companion object {
        /**
         * Disabled by default, with random color, high quality, physical transport and 100 percent
         * density.
         */
        @JvmField val DEFAULT = FluidInkSettings(
            enabled = false,
            colorMode = "random",
            fixedColor = -15658735,
            quality = "high",
            transportMode = TransportMode.PHYSICAL,
            densityPercent = 100,
        )
    }

    override fun hashCode(): Int {
        var result = if (enabled) 1 else 0
        result = result * 31 + colorMode.hashCode()
        result = result * 31 + fixedColor.hashCode()
        result = result * 31 + quality.hashCode()
        result = result * 31 + transportMode.hashCode()
        return result * 31 + densityPercent.hashCode()
    }

    /**
     * Compares the raw fields, so settings with qualities foo and bar are unequal even though both
     * resolve to high.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FluidInkSettings) return false
        return enabled == other.enabled &&
            colorMode == other.colorMode &&
            fixedColor == other.fixedColor &&
            quality == other.quality &&
            transportMode == other.transportMode &&
            densityPercent == other.densityPercent
    }

    override fun toString(): String {
        return "FluidInkSettings(enabled=$enabled, colorMode=$colorMode, fixedColor=$fixedColor, quality=$quality, transportMode=$transportMode, densityPercent=$densityPercent)"
    }
}
