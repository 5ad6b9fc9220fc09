package com.obvino.custom_keyboard.view

import com.obvino.custom_keyboard.data.KeyData
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.TfbiFlickNode
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * The two-step flick of a key (TWO_STEP_FLICK, STICKY_TWO_STEP_FLICK, HIERARCHICAL_FLICK): the first
 * move picks a direction, a move from where it turned picks the second; lifting the finger types the
 * output of the pair (TAP for a step that did not move). A long press switches to the key's
 * long-press map. The arrow shows the direction being picked.
 */
class TfbiInputController(private val view: FlickKeyboardView, private val threshold: Float) {
    private var key: KeyData? = null
    private var startX = 0f
    private var startY = 0f
    var firstDirection: TfbiFlickDirection? = null
        private set
    var secondDirection: TfbiFlickDirection? = null
        private set
    var longPressed = false
        private set
    /** The long press that runs unless the finger lifts or moves first (runPendingAction). */
    private val pendingAction = Runnable { runPendingAction(this) }

    fun start(key: KeyData, x: Float, y: Float, longPressMillis: Long) {
        this.key = key
        startX = x
        startY = y
        firstDirection = null
        secondDirection = null
        longPressed = false
        view.postDelayed(pendingAction, longPressMillis)
    }

    fun move(x: Float, y: Float) {
        val direction = directionOf(x - startX, y - startY, threshold) ?: return
        view.removeCallbacks(pendingAction)
        if (firstDirection == null) {
            firstDirection = direction
            startX = x
            startY = y
        } else {
            secondDirection = direction
        }
        view.showArrow(secondDirection ?: firstDirection)
    }

    /** The text that the gesture gives, or null; ends the gesture. */
    fun finish(layout: KeyboardLayout): String? {
        view.removeCallbacks(pendingAction)
        view.showArrow(null)
        val key = key ?: return null
        this.key = null
        val id = key.keyId ?: key.label
        val first = firstDirection ?: TfbiFlickDirection.TAP
        val second = secondDirection ?: TfbiFlickDirection.TAP
        if (key.keyType == KeyType.HIERARCHICAL_FLICK) {
            var node: TfbiFlickNode? = layout.hierarchicalFlickMaps[id]?.normalMap?.get(first)
            if (node is TfbiFlickNode.SubMenu) node = node.nextMap[second]
            return (node as? TfbiFlickNode.Input)?.text
        }
        val maps = if (longPressed) layout.twoStepLongPressKeyMaps[id] ?: layout.twoStepFlickKeyMaps[id] else layout.twoStepFlickKeyMaps[id]
        return maps?.get(first)?.get(second)
    }

    fun cancel() {
        view.removeCallbacks(pendingAction)
        view.showArrow(null)
        key = null
    }

    companion object {
        /** The long press came: the long-press map holds from now on. */
        @JvmStatic
        fun runPendingAction(controller: TfbiInputController) {
            if (controller.key != null) controller.longPressed = true
        }

        /** One of the eight directions of a move, or null while it is shorter than [threshold]. */
        fun directionOf(dx: Float, dy: Float, threshold: Float): TfbiFlickDirection? {
            if (hypot(dx, dy) < threshold) return null
            val sector = Math.floorMod(Math.round(Math.toDegrees(atan2(dy.toDouble(), dx.toDouble())) / 45.0).toInt(), 8)
            return when (sector) {
                0 -> TfbiFlickDirection.RIGHT
                1 -> TfbiFlickDirection.DOWN_RIGHT
                2 -> TfbiFlickDirection.DOWN
                3 -> TfbiFlickDirection.DOWN_LEFT
                4 -> TfbiFlickDirection.LEFT
                5 -> TfbiFlickDirection.UP_LEFT
                6 -> TfbiFlickDirection.UP
                else -> TfbiFlickDirection.UP_RIGHT
            }
        }
    }
}
