/*
 * Holds a named set of five Color3 values with value semantics: equality, hashing and the text
 * form all cover the name and every color.
 */
package app.fluid

class CinematicWavePalette(val name: String, val base: Color3, val primary: Color3, val secondary: Color3, val highlight: Color3) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CinematicWavePalette) return false

        if (name != other.name) return false
        if (base != other.base) return false
        if (primary != other.primary) return false
        if (secondary != other.secondary) return false
        if (highlight != other.highlight) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash folds the same five fields that equals compares, in declaration order with
        // multiplier 31, so palettes that are equal always hash alike.
        var result = name.hashCode()
        result = 31 * result + base.hashCode()
        result = 31 * result + primary.hashCode()
        result = 31 * result + secondary.hashCode()
        result = 31 * result + highlight.hashCode()
        return result
    }

    override fun toString(): String {
        return "CinematicWavePalette(name=$name, base=$base, primary=$primary, secondary=$secondary, highlight=$highlight)"
    }
}
