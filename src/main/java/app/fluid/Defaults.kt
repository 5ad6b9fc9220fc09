package app.fluid

/**
 * The cinematic wave's settings: on or off, the pace and depth of the waves ("calm" / "dynamic",
 * "subtle" / "deep", anything else is normal), the power mode that sets quality and frame rate, and
 * the two colours the waves blend.
 */
data class Defaults(
    val enabled: Boolean,
    val pace: String = "normal",
    val intensity: String = "normal",
    val powerMode: String = "balanced",
    val color1: Int = 0xFF00BCD4.toInt(),
    val color2: Int = 0xFFE040FB.toInt(),
) {
    companion object {
        val defaultRenderMode = Defaults(enabled = false)
    }
}

/** An RGB colour with components in 0..1. */
data class Color3(val red: Float, val green: Float, val blue: Float) {
    companion object {
        fun of(argb: Int) = Color3(((argb shr 16) and 0xFF) / 255f, ((argb shr 8) and 0xFF) / 255f, (argb and 0xFF) / 255f)
    }
}
