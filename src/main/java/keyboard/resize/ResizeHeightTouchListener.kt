/*
 * Resizes the fragment's frameLayout height while a drag handle is dragged, and saves the result
 * when the finger lifts. ACTION_DOWN stores the start position and height in the Ref holders, and
 * each ACTION_MOVE recomputes the height from those stored values. Kind 0 grows when dragged up
 * and any other kind grows when dragged down. ACTION_UP calls saveKeyboardHeight with snapSize.
 */
package keyboard.resize

import android.view.MotionEvent
import android.view.View
import app.util.AppUtils
import com.obvino.markdownhelperkeyboard.setting_activity.ui.keyboard_size_setting.KeyboardSettingFragment
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are passed in, so the drag start values live outside this listener and can be
 * shared with whoever created it.
 */
internal class ResizeHeightTouchListener(
    private val initialY: Ref.FloatRef,
    private val initialHeight: Ref.IntRef,
    private val fragment: KeyboardSettingFragment,
    private val minSize: Float,
    private val maxSize: Float,
    private val snapSize: Float,
    private val kind: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (kind) {
            0 -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // rawY is a screen coordinate, so it stays stable while the handle view moves
                    // as the frame resizes, unlike a view-relative y.
                    initialY.element = event.rawY
                    initialHeight.element = fragment.binding!!.frameLayout.height
                }
                MotionEvent.ACTION_MOVE -> {
                    // Example: start height 600 and finger moved up 50 px gives deltaY -50 and 650
                    // before AppUtils.coerceInFloat is applied with minSize and maxSize.
                    val deltaY = event.rawY - initialY.element
                    val newHeight = AppUtils.coerceInFloat(
                        (initialHeight.element - deltaY),
                        minSize,
                        maxSize
                    )
                    // toInt drops the fraction. Editing layoutParams in place does not relayout
                    // the view by itself, hence requestLayout.
                    fragment.binding!!.frameLayout.layoutParams.height = newHeight.toInt()
                    fragment.binding!!.frameLayout.requestLayout()
                }
                MotionEvent.ACTION_UP -> KeyboardSettingFragment.saveKeyboardHeight(fragment, snapSize)
            }
            else -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialY.element = event.rawY
                    initialHeight.element = fragment.binding!!.frameLayout.height
                }
                MotionEvent.ACTION_MOVE -> {
                    // On this handle the delta is added, so dragging down 50 px from 600 gives
                    // 650.
                    val deltaY = event.rawY - initialY.element
                    val newHeight = AppUtils.coerceInFloat(
                        (initialHeight.element + deltaY),
                        minSize,
                        maxSize
                    )
                    fragment.binding!!.frameLayout.layoutParams.height = newHeight.toInt()
                    fragment.binding!!.frameLayout.requestLayout()
                }
                MotionEvent.ACTION_UP -> KeyboardSettingFragment.saveKeyboardHeight(fragment, snapSize)
            }
        }
        // Returning true consumes every event; consuming ACTION_DOWN is what makes the later MOVE
        // and UP events reach this listener.
        return true
    }
}
