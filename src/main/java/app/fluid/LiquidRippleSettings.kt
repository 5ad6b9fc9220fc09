/*
 * Pairs an on/off flag with a quality name. resolvedQuality narrows the name to one of four
 * supported levels.
 */
package app.fluid

data class LiquidRippleSettings(val enabled: Boolean, val quality: String) {
    // Unknown quality names fall back to "high".
    val resolvedQuality: String = when (quality) {
        "balanced" -> "balanced"
        "ultra" -> "ultra"
        "extreme" -> "extreme"
        else -> "high"
    }

    companion object {
        /**
         * Ripples start off at "high" quality.
         */
        val Default = LiquidRippleSettings(enabled = false, quality = "high")
    }
}
