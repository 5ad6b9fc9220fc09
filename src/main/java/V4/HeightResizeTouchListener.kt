/*
 * Lets a drag on a handle change the keyboard preview's height live in the landscape size screen.
 * ACTION_DOWN records the raw screen Y and the frame's current height in the shared Ref holders,
 * each ACTION_MOVE sets a height derived from the vertical offset since that press, and ACTION_UP
 * passes savedHeight to the fragment's updateKeyboardHeight. The Ref holders keep the press values
 * between events.
 */
package V4

import android.view.MotionEvent
import android.view.View
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_landscape_setting.KeyboardSizeLandscapeFragment
import kotlin.jvm.internal.Ref

// mode 0 resizes from the top edge (dragging up grows), any other value from the bottom edge.
class HeightResizeTouchListener(
    val initialTouchY: Ref.FloatRef,
    val initialHeight: Ref.IntRef,
    val fragment: KeyboardSizeLandscapeFragment,
    val minHeight: Float,
    val maxHeight: Float,
    val savedHeight: Float,
    val mode: Int
) : View.OnTouchListener {
    /**
     * Returns true for every action, so the view keeps receiving the rest of the gesture after
     * ACTION_DOWN.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        return when (mode) {
            0 -> {
                with(fragment) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            initialTouchY.element = event.rawY
                            initialHeight.element = binding.frameLayout.height
                            true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Raw coordinates are screen-based, so the frame resizing under the
                            // finger does not shift the delta. Moving up gives a negative delta,
                            // which subtracted from the start height grows the frame, e.g. 300 px
                            // start and 40 px up gives 340; that value, minHeight and maxHeight go
                            // to U3.a_2.e.
                            val deltaY = event.rawY - initialTouchY.element
                            val newHeight = U3.a_2.e(
                                initialHeight.element - deltaY,
                                minHeight,
                                maxHeight
                            )
                            binding.frameLayout.layoutParams.height = newHeight.toInt()
                            // Editing layoutParams.height in place does not by itself re-measure
                            // the frame, so a layout pass is requested.
                            binding.frameLayout.requestLayout()
                            true
                        }

                        MotionEvent.ACTION_UP -> {
                            updateKeyboardHeight(savedHeight)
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
                            initialTouchY.element = event.rawY
                            initialHeight.element = binding.frameLayout.height
                            true
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // Bottom-edge counterpart: the delta is added, so 300 px and 25 px
                            // down gives 325.
                            val deltaY = event.rawY - initialTouchY.element
                            val newHeight = U3.a_2.e(
                                initialHeight.element + deltaY,
                                minHeight,
                                maxHeight
                            )
                            binding.frameLayout.layoutParams.height = newHeight.toInt()
                            binding.frameLayout.requestLayout()
                            true
                        }

                        MotionEvent.ACTION_UP -> {
                            updateKeyboardHeight(savedHeight)
                            true
                        }

                        else -> true
                    }
                }
            }
        }
    }
}
