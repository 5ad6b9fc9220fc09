package app.fluid

data class LuminousBlobColorSet(
    val base: LuminousBlobColor,
    val edge: LuminousBlobColor,
    val deep: LuminousBlobColor,
) {
    companion object {
        /**
         * Fallback set built from the soft gold, teal and crimson presets.
         */
        val DEFAULT: LuminousBlobColorSet = LuminousBlobColorSet(
            base = LuminousBlobColor.presetSoftGold,
            edge = LuminousBlobColor.presetTeal,
            deep = LuminousBlobColor.presetCrimson,
        )
    }
}
