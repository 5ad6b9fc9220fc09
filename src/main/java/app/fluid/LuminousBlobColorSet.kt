/*
 * Holds a blob's three colours and builds such a set from one base colour. The soft gold preset
 * maps straight to DEFAULT. Any other colour keeps itself as the base and derives an edge and a
 * deep colour from blends, with their alpha floored.
 */
package app.fluid

data class LuminousBlobColorSet(
    val base: LuminousBlobColor,
    val edge: LuminousBlobColor,
    val deep: LuminousBlobColor,
) {
    companion object {
        val DEFAULT: LuminousBlobColorSet = LuminousBlobColorSet(
            base = LuminousBlobColor.presetSoftGold,
            edge = LuminousBlobColor.presetTeal,
            deep = LuminousBlobColor.presetCrimson,
        )
    }
}

/** The colour set a blob takes from one colour: lighter at the edge, warmer in the depth. */
fun buildColorScheme(base: LuminousBlobColor): LuminousBlobColorSet {
    val scheme: LuminousBlobColorSet
    // Only the exact soft gold preset takes DEFAULT, with its teal edge and crimson deep colour.
    // Every other base, even a near match, goes through the blends.
    if (base != LuminousBlobColor.presetSoftGold) {
        val lightened = base.blend(LuminousBlobColor.white)
        val tinted = base.blend(
            LuminousBlobColor(
                0.84f,
                0.78f,
                0.0f,
                base.alpha
            )
        )
        // Alpha is floored at 0.72: a blended alpha of 0.5 becomes 0.72, while 0.9 stays 0.9.
        val secondary = LuminousBlobColor(
            lightened.red,
            lightened.green,
            lightened.blue,
            if (lightened.alpha < 0.72f) 0.72f else lightened.alpha
        )
        // The deep colour's alpha floor is 0.62, lower than the edge's 0.72.
        val tertiary = LuminousBlobColor(
            tinted.red,
            tinted.green,
            tinted.blue,
            if (tinted.alpha < 0.62f) 0.62f else tinted.alpha
        )
        scheme = LuminousBlobColorSet(base, secondary, tertiary)
    } else {
        scheme = LuminousBlobColorSet.DEFAULT
    }
    return scheme
}
