/*
 * Forwards each MotionEvent on the floating keyboard to one of five service touch handlers chosen
 * by kind. Each handler gets the event, the binding's root view and the matching effect view, and
 * most also get the shared touch-effect container.
 */
package app.ime.async

import android.view.MotionEvent
import databinding.FloatingKeyboardLayoutBinding as KeyboardBinding
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

/** Routes a touch on the floating keyboard to the touch effect selected by [kind]. */
class InkEffectTouchHandler(
    private val service: IMEService,
    private val keyboardBinding: KeyboardBinding,
    private val kind: Int,
) : (MotionEvent) -> Unit {
    /**
     * Any kind outside 0 to 3, negative ones included, goes to the cinematic wave handler.
     */
    override fun invoke(event: MotionEvent) {
        when (kind) {
            // Kinds 0 to 2 and the fallback pass the same container; the nested let calls only
            // name the binding's views and change nothing.
            0 -> { keyboardBinding.floatingKeyboardTouchEffectContainer.let { container -> keyboardBinding.floatingSuminagashiInkView.let { view -> keyboardBinding.root.let { root -> service.handleSuminagashiTouch(event, root, container, view) } } } }
            1 -> { keyboardBinding.floatingKeyboardTouchEffectContainer.let { container -> keyboardBinding.floatingLiquidRippleEffectView.let { view -> keyboardBinding.root.let { root -> service.handleLiquidRippleTouch(event, root, container, view) } } } }
            2 -> { keyboardBinding.floatingKeyboardTouchEffectContainer.let { container -> keyboardBinding.floatingSprayPaintEffectView.let { view -> keyboardBinding.root.let { root -> service.handleSprayPaintTouch(event, root, container, view) } } } }
            // Kind 3 takes no container: the luminous blob view fills both view arguments.
            3 -> { keyboardBinding.floatingLuminousBlobEffectView.let { view -> keyboardBinding.root.let { root -> service.handleLuminousBlobTouch(event, root, view, view) } } }
            else -> { keyboardBinding.floatingKeyboardTouchEffectContainer.let { container -> keyboardBinding.floatingCinematicWaveEffectView.let { wave -> keyboardBinding.root.let { root -> service.handleCinematicWaveTouch(event, root, container, wave) } } } }
        }
    }
}
