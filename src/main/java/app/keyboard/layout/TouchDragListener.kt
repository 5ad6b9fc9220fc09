package app.keyboard.layout

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * Touch handler for dragging an edge of the keyboard. Tracks the raw pointer
 * position from ACTION_DOWN, resizes the host from the delta on each
 * ACTION_MOVE and commits the active mode's layout on release.
 */
class TouchDragListener(val startX: Ref.FloatRef, val startY: Ref.FloatRef, val startValue: Ref.IntRef, val host: KeyboardController, val startSize: Ref.IntRef, val edge: DragEdge) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The drag baseline is the active mode's height.
                startX.element = event.rawX
                startY.element = event.rawY
                // Falls back to 220 when the active mode has no layout yet.
                startValue.element = when (host.mode) {
                    Mode.NORMAL -> host.normalLayout?.height ?: 220
                    Mode.FLOATING -> host.floatingLayout?.height ?: 220
                }
                val w = host.keyboardBounds().width()
                // Before layout the bounds width is 0, so the baseline is derived from the stored
                // width instead.
                startSize.element = w.takeIf { it > 0 } ?: host.widthToPixels(host.currentWidth())
            }

            MotionEvent.ACTION_MOVE -> {
                val dy = event.rawY - startY.element
                val dyDp = dy / host.resources.displayMetrics.density
                when (edge) {
                    // Vertical drags change the height.
                    DragEdge.TOP -> host.applyHeight((startValue.element - dyDp).roundToInt())
                    DragEdge.BOTTOM -> host.applyHeight((startValue.element + dyDp).roundToInt())
                    // Horizontal drags start from the current keyboard width.
                    DragEdge.LEFT ->
                        host.applyWidth(host.widthFromPixels(startSize.element - (event.rawX - startX.element)))
                    DragEdge.RIGHT ->
                        host.applyWidth(host.widthFromPixels(startSize.element + (event.rawX - startX.element)))
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> when (host.mode) {
                // Release and cancel both commit, so an interrupted drag still saves its last
                // size.
                Mode.NORMAL -> host.normalLayout?.let { host.callbacks.onNormalEditCommitted(it.clampValues()) }
                Mode.FLOATING -> host.floatingLayout?.let {
                    // Clamps height to 60..420 and width to 32..100, then snaps 98 and 99 to 100.
                    // Width 20 becomes 32.
                    host.callbacks.onFloatingEditCommitted(FloatingLayout(it.height.coerceIn(60, 420), it.widthPercent.coerceIn(32, 100)).let { d2 -> d2.copy(widthPercent = if (d2.widthPercent < 98) d2.widthPercent else 100) })
                }
            }

            else -> return false
        }
        // Returns true to keep receiving the gesture's later events.
        return true
    }
}
