/*
 * Carries the user's spray-paint choices, keeping the raw strings while also exposing normalized
 * versions. The resolved color mode and quality map unknown input to "random" and "high"; the
 * palette is normalized by RenderSupport. equals, hashCode and toString use only the raw fields,
 * so two settings can resolve alike yet compare unequal.
 */
package app.fluid

class SprayPaintSettings(val fixedColor: Int, val colorMode: String, val palette: String, val quality: String, val enabled: Boolean) {

    val resolvedColorMode: String
    val resolvedPalette: String
    val resolvedQuality: String

    init {
        // Unknown color modes and qualities fall back to "random" and "high".
        resolvedColorMode = when (colorMode) {
            "palette" -> "palette"
            "fixed" -> "fixed"
            "theme" -> "theme"
            else -> "random"
        }
        resolvedPalette = RenderSupport.normalizePalette(palette)
        // For example, "low" and "medium" both resolve to "high", yet the two objects stay unequal
        // because equals compares the raw quality string.
        resolvedQuality = when (quality) {
            "balanced" -> "balanced"
            "extreme" -> "extreme"
            "high" -> "high"
            "ultra" -> "ultra"
            else -> "high"
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SprayPaintSettings) return false

        if (enabled != other.enabled) return false
        if (colorMode != other.colorMode) return false
        if (fixedColor != other.fixedColor) return false
        if (palette != other.palette) return false
        if (quality != other.quality) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from enabled as 1 or 0 and then folds in the raw fields that equals
        // compares.
        var result = if (enabled) 1 else 0
        result = 31 * result + colorMode.hashCode()
        result = 31 * result + fixedColor
        result = 31 * result + palette.hashCode()
        result = 31 * result + quality.hashCode()
        return result
    }

    override fun toString(): String {
        return "SprayPaintSettings(enabled=$enabled, colorMode=$colorMode, fixedColor=$fixedColor, palette=$palette, quality=$quality)"
    }

    companion object {
        val DEFAULT_FIXED_COLOR: Int = -15658735

        /**
         * The default is disabled, so renderers skip attaching and scheduling frames until
         * settings with enabled true are applied.
         */
        @JvmField val DEFAULT = SprayPaintSettings(DEFAULT_FIXED_COLOR, "random", "paint_splash", "high", false)
    }
}
