/*
 * Exposes the floating keyboard container as a placement target, reporting bounds from the origin
 * at the container's current size and a height taken from the supplied action.
 */
package app.keyboard.layout

import android.graphics.Rect
import android.widget.FrameLayout
import app.ime.async.ImeServiceAction
import databinding.FloatingKeyboardLayoutBinding as KeyboardBinding

/**
 * Adapts the binding's floating keyboard container to the [PlacementTarget] contract.
 */
class FloatingKeyboardHost(val binding: KeyboardBinding, val heightSupplier: ImeServiceAction) : PlacementTarget {
    override fun getParent(): FrameLayout = binding.floatingKeyboardContainer

    override fun getHeight2(): Int = heightSupplier() as Int
    override fun getBounds(): Rect = Rect(0, 0, getParent().width, getParent().height)
    /**
     * Showing the target disables the controls and dims them to 35% opacity; hiding re-enables
     * them at full opacity.
     */
    override fun setVisible(visible: Boolean) {
        binding.controls.isEnabled = !visible
        binding.controls.alpha = if (visible) 0.35f else 1f
    }
}
