/*
 * Holds one pointer's position, velocity and color set as an immutable value whose equality and
 * hash agree on every field.
 */
package app.fluid


class BlobPointerSnapshot(
    val x: Float,
    val y: Float,
    val velocityX: Float,
    val velocityY: Float,
    val colorSet: LuminousBlobColorSet,
) {
    override fun hashCode(): Int {
        // Each float is folded in by multiplying the running hash by 31 before adding the next,
        // and colorSet is added last with no multiplier.
        var result = x.hashCode() * 31
        result = (result + y.hashCode()) * 31
        result = (result + velocityX.hashCode()) * 31
        result = (result + velocityY.hashCode()) * 31
        return colorSet.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BlobPointerSnapshot) return false
        // compareTo rather than == makes NaN equal NaN and 0.0f differ from -0.0f, which matches
        // how Float.hashCode treats those values.
        return x.compareTo(other.x) == 0 &&
            y.compareTo(other.y) == 0 &&
            velocityX.compareTo(other.velocityX) == 0 &&
            velocityY.compareTo(other.velocityY) == 0 &&
            colorSet == other.colorSet
    }

    override fun toString(): String {
        return "LuminousBlobPointerSnapshot(x=$x, y=$y, velocityX=$velocityX, velocityY=$velocityY, colorSet=$colorSet)"
    }
}
