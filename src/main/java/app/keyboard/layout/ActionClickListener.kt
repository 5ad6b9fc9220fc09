package app.keyboard.layout

import android.view.View

/**
 * Click handler for the layout editor's buttons: reset, done, and flipping
 * the normal layout to the other side.
 */
class ActionClickListener(val host: KeyboardController, val kind: Int) : View.OnClickListener {
    companion object {
        const val RESET = 0
        const val DONE = 1
        const val FLIP_SIDE = 2
    }

    override fun onClick(v: View) {
        // Any kind other than RESET or DONE flips the side, not only FLIP_SIDE.
        when (kind) {
            RESET -> host.callbacks.onReset.invoke()
            DONE -> host.callbacks.onDone.invoke()
            else -> host.normalLayout?.let {
                val flipped = it.copy(positionIsEnd = !it.positionIsEnd)
                // The view gets the unclamped flip, while the callback receives clamped values.
                host.applyNormalLayout(flipped)
                host.callbacks.onNormalEditCommitted(flipped.clampValues())
            }
        }
    }
}
