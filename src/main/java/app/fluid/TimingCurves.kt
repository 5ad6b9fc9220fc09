/*
 * Maps a quality stage to a render scale, and maps animation states to frame delays in
 * milliseconds.
 */
package app.fluid

class TimingCurves {
    var stage = 0
    var offset = 0
    var limit = 0
    var label: String? = null

    // Scale for each quality stage, from 0 down to -3.
    fun scaleFactor(): Float {
        // Stages outside -3..0 are clamped first, so stage 2 gives 1f and stage -7 gives 0.48f.
        return when (stage.coerceIn(-3, 0)) {
            0 -> 1f
            -1 -> 0.82f
            -2 -> 0.64f
            else -> 0.48f
        }
    }

    companion object {
        // Frame delay for each state.
        fun delayForState(state: RippleState): Long = when (state) {
            RippleState.Active -> 16L
            RippleState.Settling -> 34L
            // Sleeping waits 120 ms for ripple states but 160 ms for shader states; the other
            // states match.
            RippleState.Sleeping -> 120L
        }

        fun delayForStateAlt(state: ShaderState): Long = when (state) {
            ShaderState.Active -> 16L
            ShaderState.Settling -> 34L
            ShaderState.Sleeping -> 160L
        }
    }
}
