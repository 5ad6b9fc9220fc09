package app.fluid

/**
 * The luminous blob's settings: on or off, the user's colour (0 = the palette, a colour per touch)
 * and the quality that picks its RenderQualityProfile.
 */
data class LuminousBlobSettings(val enabled: Boolean, val color: Int = 0, val quality: String = "high") {
    companion object {
        @JvmField val DEFAULT = LuminousBlobSettings(enabled = false)
    }
}
