/*
 * Holds the moving state of one petal: its position, velocity, angle and age change, while its
 * color, scale, phase, lifetime and seed stay fixed. equals and hashCode cover every field,
 * including the mutable ones, so a sprite's hash changes as it moves or ages. A sprite used as a
 * HashMap key or stored in a HashSet cannot be found again after such an update.
 */
package app.fluid

class PetalSprite(
    var positionX: Float,
    var positionY: Float,
    val velocityX: Float,
    var velocityY: Float,
    var angle: Float,
    val angularVelocity: Float,
    val color: SprayPaintColor,
    val scale: Float,
    val phase: Float,
    val lifetimeSeconds: Float,
    val seed: Float,
) {

    /**
     * Age starts at zero and is not a constructor argument, yet equals compares it, so two sprites
     * built the same way differ once either one ages.
     */
    var ageSeconds: Float = 0.0f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PetalSprite) return false

        // Float.compareTo treats NaN as equal to NaN and keeps 0.0 apart from -0.0, which matches
        // Float.hashCode.
        if (positionX.compareTo(other.positionX) != 0) return false
        if (positionY.compareTo(other.positionY) != 0) return false
        if (velocityX.compareTo(other.velocityX) != 0) return false
        if (velocityY.compareTo(other.velocityY) != 0) return false
        if (angle.compareTo(other.angle) != 0) return false
        if (angularVelocity.compareTo(other.angularVelocity) != 0) return false
        if (color != other.color) return false
        if (scale.compareTo(other.scale) != 0) return false
        if (phase.compareTo(other.phase) != 0) return false
        if (lifetimeSeconds.compareTo(other.lifetimeSeconds) != 0) return false
        if (seed.compareTo(other.seed) != 0) return false
        if (ageSeconds.compareTo(other.ageSeconds) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = positionX.hashCode()
        result = 31 * result + positionY.hashCode()
        result = 31 * result + velocityX.hashCode()
        result = 31 * result + velocityY.hashCode()
        result = 31 * result + angle.hashCode()
        result = 31 * result + angularVelocity.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + phase.hashCode()
        result = 31 * result + lifetimeSeconds.hashCode()
        result = 31 * result + seed.hashCode()
        result = 31 * result + ageSeconds.hashCode()
        return result
    }

    override fun toString(): String {
        return "PetalSprite(x=$positionX, y=$positionY, velocityX=$velocityX, velocityY=$velocityY, angle=$angle, angularVelocity=$angularVelocity, color=$color, scale=$scale, phase=$phase, lifetimeSeconds=$lifetimeSeconds, seed=$seed, ageSeconds=$ageSeconds)"
    }

}
