/*
 * Lets a drag on a handle change the keyboard preview's width live in the landscape size screen.
 * ACTION_DOWN records the raw X and the frame's current width in the shared Ref holders, each
 * ACTION_MOVE sets a width derived from the horizontal offset since that press, and ACTION_UP
 * calls the fragment's updateKeyboardWidth. Every action, including unhandled ones, returns true
 * so the gesture stays with this view.
 */
package V4

import android.view.MotionEvent
import android.view.View
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_landscape_setting.KeyboardSizeLandscapeFragment
import kotlin.jvm.internal.Ref

// mode 0 resizes from the left edge (dragging left grows), any other value from the right edge.
class WidthResizeTouchListener(
    val initialTouchX: Ref.FloatRef,
    val initialWidth: Ref.IntRef,
    val fragment: KeyboardSizeLandscapeFragment,
    val minWidth: Float,
    val maxWidth: Int,
    val mode: Int
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return when (mode) {
            0 -> {
                with(fragment) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            initialTouchX.element = event.rawX
                            initialWidth.element = binding.frameLayout.width
                            true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Moving left gives a negative delta, which subtracted from the start
                            // width grows the frame, e.g. 600 px start and 50 px left gives 650;
                            // that value, minWidth and maxWidth go to U3.a_2.e, and the result is
                            // truncated to whole pixels.
                            val deltaX = event.rawX - initialTouchX.element
                            val newWidth = U3.a_2.e(
                                initialWidth.element - deltaX,
                                minWidth,
                                maxWidth.toFloat()
                            )
                            binding.frameLayout.layoutParams.width = newWidth.toInt()
                            // Editing layoutParams.width in place does not by itself re-measure
                            // the frame, so a layout pass is requested.
                            binding.frameLayout.requestLayout()
                            true
                        }

                        MotionEvent.ACTION_UP -> {
                            updateKeyboardWidth()
                            true
                        }

                        else -> true
                    }
                }
            }
            else -> {
                with(fragment) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            initialTouchX.element = event.rawX
                            initialWidth.element = binding.frameLayout.width
                            true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Right-edge counterpart: the delta is added, so 600 px and 50 px to
                            // the right gives 650.
                            val deltaX = event.rawX - initialTouchX.element
                            val newWidth = U3.a_2.e(
                                initialWidth.element + deltaX,
                                minWidth,
                                maxWidth.toFloat()
                            )
                            binding.frameLayout.layoutParams.width = newWidth.toInt()
                            binding.frameLayout.requestLayout()
                            true
                        }

                        MotionEvent.ACTION_UP -> {
                            updateKeyboardWidth()
                            true
                        }

                        else -> true
                    }
                }
            }
        }
    }
}
