/*
 * Resizes the fragment's frameLayout width by dragging, mirroring the height listener. ACTION_DOWN
 * records the screen x and current width in the passed-in Ref holders, and ACTION_MOVE sets the
 * width from the start width and the horizontal drag distance. Kind 0 subtracts the distance, so
 * dragging left widens the frame; any other kind adds it, so dragging right widens it. ACTION_UP
 * saves through saveKeyboardWidth, which takes no snap value.
 */
package keyboard.resize

import android.view.MotionEvent
import android.view.View
import app.util.AppUtils
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_setting.KeyboardSettingFragment
import kotlin.jvm.internal.Ref

internal class ResizeWidthTouchListener(
    private val initialX: Ref.FloatRef,
    private val initialWidth: Ref.IntRef,
    private val fragment: KeyboardSettingFragment,
    private val minWidth: Float,
    private val maxWidth: Int,
    private val kind: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // rawX is measured on the screen, so the baseline does not shift while the
                    // frame and its handle change size under the finger.
                    initialX.element = event.rawX
                    initialWidth.element = fragment.binding!!.frameLayout.width
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: a start width of 800 and a finger moved 40 px left gives deltaX
                    // -40. The width becomes 840 before coerceInFloat applies minWidth and
                    // maxWidth.
                    val deltaX = event.rawX - initialX.element
                    // maxWidth arrives as an Int and is converted to float for the call; the
                    // result is truncated back to whole pixels.
                    fragment.binding!!.frameLayout.layoutParams.width =
                        AppUtils.coerceInFloat(
                            initialWidth.element - deltaX,
                            minWidth,
                            maxWidth.toFloat()
                        ).toInt()
                    // The layout params object is mutated in place, which needs an explicit
                    // requestLayout to take effect.
                    fragment.binding!!.frameLayout.requestLayout()
                }
                MotionEvent.ACTION_UP -> KeyboardSettingFragment.saveKeyboardWidth(fragment)
            }
            else -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX.element = event.rawX
                    initialWidth.element = fragment.binding!!.frameLayout.width
                }
                MotionEvent.ACTION_MOVE -> {
                    // The delta is added here, so a finger moved 40 px right from 800 gives 840.
                    val deltaX = event.rawX - initialX.element
                    fragment.binding!!.frameLayout.layoutParams.width =
                        AppUtils.coerceInFloat(
                            initialWidth.element + deltaX,
                            minWidth,
                            maxWidth.toFloat()
                        ).toInt()
                    fragment.binding!!.frameLayout.requestLayout()
                }
                MotionEvent.ACTION_UP -> KeyboardSettingFragment.saveKeyboardWidth(fragment)
            }
        }
        // Consuming ACTION_DOWN keeps this view the target of the rest of the gesture.
        return true
    }
}
