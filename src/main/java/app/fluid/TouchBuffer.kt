package app.fluid

import android.view.MotionEvent
import android.view.View

/**
 * The pointers that are down on an effect view. [dispatch] hands each pointer of a keyboard touch,
 * moved from the keyboard root's coordinates into the effect container's, to the view as
 * ACTION_DOWN, ACTION_MOVE or ACTION_UP; a cancel lifts them all at once (pointer id -1).
 */
class TouchBuffer {
    val down = LinkedHashSet<Int>()

    fun dispatch(event: MotionEvent, root: View, container: View, sink: (action: Int, pointerId: Int, x: Float, y: Float) -> Unit) {
        val rootAt = IntArray(2)
        val containerAt = IntArray(2)
        root.getLocationInWindow(rootAt)
        container.getLocationInWindow(containerAt)
        val dx = (containerAt[0] - rootAt[0]).toFloat()
        val dy = (containerAt[1] - rootAt[1]).toFloat()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                val i = event.actionIndex
                down += event.getPointerId(i)
                sink(MotionEvent.ACTION_DOWN, event.getPointerId(i), event.getX(i) - dx, event.getY(i) - dy)
            }
            MotionEvent.ACTION_MOVE -> for (i in 0 until event.pointerCount) {
                if (event.getPointerId(i) in down) sink(MotionEvent.ACTION_MOVE, event.getPointerId(i), event.getX(i) - dx, event.getY(i) - dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                val i = event.actionIndex
                if (down.remove(event.getPointerId(i))) sink(MotionEvent.ACTION_UP, event.getPointerId(i), event.getX(i) - dx, event.getY(i) - dy)
            }
            MotionEvent.ACTION_CANCEL -> {
                down.clear()
                sink(MotionEvent.ACTION_CANCEL, -1, 0f, 0f)
            }
        }
    }

    fun reset() = down.clear()
}
