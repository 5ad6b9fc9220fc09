package com.obvino.custom_keyboard.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import com.obvino.core.ui.font.KeyboardFontAware
import com.obvino.core.ui.font.KeyboardFontSnapshot
import com.obvino.core.ui.skin.KeyboardSkin
import com.obvino.core.ui.skin.SkinKeyRole
import com.obvino.core.ui.skin.SkinPopupGeometry
import com.obvino.custom_keyboard.data.CircularFlickDirection
import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.FlickDirection
import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyData
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.usesFlexiblePlacement
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A user-made keyboard: its keys placed on the layout's grid (cells, or grid units for a flexible
 * layout). A tap gives the key's action; a flick, the action its flick map holds for the direction
 * (petal, cross and circular keys), and two-step and hierarchical keys go through
 * [TfbiInputController]. Every action goes to [onKeyAction].
 */
class FlickKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs), KeyboardFontAware {

    var onKeyAction: ((KeyAction) -> Unit)? = null
    /** Which key a touch belongs to. */
    var hitTestMode = KeyHitTestMode.KEY_BOUNDS
    var longPressMillis = 400L
    /** The skin the keys and the flick popups are drawn with; null for the plain look. */
    var keyboardSkin: KeyboardSkin? = null
        set(value) { field = value; layout?.let(::setKeyboard) }
    private var font: KeyboardFontSnapshot? = null

    var layout: KeyboardLayout? = null
        private set
    private val keyViews = mutableListOf<Pair<View, KeyData>>()
    private val density = resources.displayMetrics.density
    private val threshold = 24 * density
    private val arrow = TfbiGestureArrowView(context)
    private val controller = TfbiInputController(this, threshold)
    private val popup = PopupWindow(context).apply { isTouchable = false; setBackgroundDrawable(null) }
    private val popupText = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 24f
        setTextColor(0xFFFFFFFF.toInt())
        setBackgroundColor(0xFF546E7A.toInt())
    }
    private val crossPopup = CrossFlickPopupView(context)
    private var active: Pair<View, KeyData>? = null
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L

    fun setKeyboard(layout: KeyboardLayout) {
        this.layout = layout
        removeAllViews()
        keyViews.clear()
        val placed = if (layout.usesFlexiblePlacement()) layout.items.filterIsInstance<KeyItem>().map { it.keyData } else layout.keys
        for (key in placed) {
            val view = if (key.drawableResId != null) {
                AppCompatImageButton(context).also { button -> post { onKeyButtonReady(this, button, key) } }
            } else {
                AppCompatButton(context).apply {
                    text = key.label
                    isAllCaps = false
                    minWidth = 0
                    minHeight = 0
                    setPadding(0, 0, 0, 0)
                }
            }
            val skin = keyboardSkin
            if (skin != null) {
                view.background = skin.keyDrawable(resources, true, if (key.isSpecialKey) SkinKeyRole.SPECIAL else SkinKeyRole.NORMAL)
                (view as? TextView)?.setTextColor(if (key.isSpecialKey) skin.palette.specialText else skin.palette.text)
            } else {
                view.setBackgroundResource(if (key.isSpecialKey) com.obvino.markdownhelperkeyboard.R.drawable.ten_keys_side_bg else com.obvino.markdownhelperkeyboard.R.drawable.ten_keys_center_bg)
            }
            font?.typeface?.let { (view as? TextView)?.typeface = it }
            view.isClickable = false
            addView(view)
            keyViews.add(view to key)
        }
        addView(arrow)
        requestLayout()
    }

    override fun setKeyboardFont(snapshot: KeyboardFontSnapshot) {
        font = snapshot
        keyViews.forEach { (view, _) -> (view as? TextView)?.typeface = snapshot.typeface ?: android.graphics.Typeface.DEFAULT }
    }

    /** The key views, each with its key. */
    val keys: List<Pair<View, KeyData>> get() = keyViews

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val rows = layout?.rowCount?.coerceAtLeast(1) ?: 4
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec)
        else (rows * 52 * density).toInt()
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val layout = layout ?: return
        val width = r - l
        val height = b - t
        val margin = (2 * density).toInt()
        val flexible = layout.usesFlexiblePlacement()
        val items = if (flexible) layout.items.filterIsInstance<KeyItem>() else emptyList()
        keyViews.forEachIndexed { i, (view, key) ->
            val (left, top, right, bottom) = if (flexible) {
                val p = items[i].placement
                listOf(
                    p.columnUnits * width / layout.columnUnitCount, p.rowUnits * height / layout.rowUnitCount,
                    (p.columnUnits + p.columnSpanUnits) * width / layout.columnUnitCount, (p.rowUnits + p.rowSpanUnits) * height / layout.rowUnitCount,
                )
            } else {
                val columns = layout.columnCount.coerceAtLeast(1)
                val rows = layout.rowCount.coerceAtLeast(1)
                listOf(key.column * width / columns, key.row * height / rows, (key.column + key.colSpan) * width / columns, (key.row + key.rowSpan) * height / rows)
            }
            view.measure(MeasureSpec.makeMeasureSpec(right - left - 2 * margin, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top - 2 * margin, MeasureSpec.EXACTLY))
            view.layout(left + margin, top + margin, right - margin, bottom - margin)
        }
        arrow.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        arrow.layout(0, 0, width, height)
    }

    /** The key a touch at (x, y) belongs to, as [hitTestMode] says. */
    fun keyAt(x: Float, y: Float): Pair<View, KeyData>? {
        val inside = keyViews.firstOrNull { (v, _) -> x >= v.left && x < v.right && y >= v.top && y < v.bottom }
        if (hitTestMode == KeyHitTestMode.KEY_BOUNDS || inside != null) return inside
        val candidates = if (hitTestMode == KeyHitTestMode.NEAREST_KEY_IN_KEY_CELLS) {
            keyViews.filter { (v, _) -> x >= v.left - v.width / 2 && x < v.right + v.width / 2 && y >= v.top - v.height / 2 && y < v.bottom + v.height / 2 }
        } else keyViews
        return candidates.minByOrNull { (v, _) -> hypot((v.left + v.right) / 2f - x, (v.top + v.bottom) / 2f - y) }
    }

    fun showArrow(direction: TfbiFlickDirection?) = arrow.setDirection(direction)

    override fun onInterceptTouchEvent(event: MotionEvent) = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val layout = layout ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val hit = keyAt(event.x, event.y) ?: return true
                active = hit
                downX = event.x
                downY = event.y
                downTime = event.eventTime
                hit.first.isPressed = true
                val key = hit.second
                if (key.keyType.isTwoStep()) controller.start(key, event.x, event.y, longPressMillis)
                if (key.keyType == KeyType.CROSS_FLICK) showCrossPopup(hit, layout)
            }
            MotionEvent.ACTION_MOVE -> {
                val (view, key) = active ?: return true
                if (key.keyType.isTwoStep()) controller.move(event.x, event.y)
                else showFlickPopup(view, key, layout, event)
            }
            MotionEvent.ACTION_UP -> {
                val (view, key) = active ?: return true
                active = null
                view.isPressed = false
                popup.dismiss()
                val action = if (key.keyType.isTwoStep()) controller.finish(layout)?.let { KeyAction.Text(it) }
                else actionFor(key, layout, event.x - downX, event.y - downY, event.eventTime - downTime >= longPressMillis)
                action?.let { onKeyAction?.invoke(it) }
            }
            MotionEvent.ACTION_CANCEL -> {
                active?.first?.isPressed = false
                active = null
                popup.dismiss()
                controller.cancel()
            }
        }
        return true
    }

    private fun KeyType.isTwoStep() =
        this == KeyType.TWO_STEP_FLICK || this == KeyType.STICKY_TWO_STEP_FLICK || this == KeyType.HIERARCHICAL_FLICK

    /** The action of a gesture that moved (dx, dy) on [key]; [long] when it was held past the long press. */
    fun actionFor(key: KeyData, layout: KeyboardLayout, dx: Float, dy: Float, long: Boolean): KeyAction? {
        val id = key.keyId ?: key.label
        val moved = hypot(dx, dy) >= threshold
        if (key.keyType == KeyType.CIRCULAR_FLICK) {
            val map = layout.circularFlickKeyMaps[id]?.firstOrNull() ?: emptyMap()
            val slot = if (!moved) CircularFlickDirection.TAP else circularSlot(dx, dy)
            return map[slot]?.toKeyAction() ?: if (!moved) key.action else null
        }
        val direction = if (!moved) FlickDirection.TAP else flickDirection(dx, dy)
        if (long) layout.longPressFlickKeyMaps[id]?.let { map -> lookup(map, direction)?.let { return KeyAction.Text(it) } }
        val map = layout.flickKeyMaps[id]?.firstOrNull() ?: emptyMap()
        return lookup(map, direction)?.toKeyAction() ?: if (direction == FlickDirection.TAP) key.action else null
    }

    private fun <T> lookup(map: Map<FlickDirection, T>, direction: FlickDirection): T? = map[direction] ?: when (direction) {
        // A side flick takes the far entry and falls back to the near one, and the other way round.
        FlickDirection.UP_LEFT_FAR -> map[FlickDirection.UP_LEFT]
        FlickDirection.UP_LEFT -> map[FlickDirection.UP_LEFT_FAR]
        FlickDirection.UP_RIGHT_FAR -> map[FlickDirection.UP_RIGHT]
        FlickDirection.UP_RIGHT -> map[FlickDirection.UP_RIGHT_FAR]
        else -> null
    }

    private fun FlickAction.toKeyAction(): KeyAction = when (this) {
        is FlickAction.Input -> KeyAction.Text(char)
        is FlickAction.Action -> action
    }

    /** Left and right are the far side flicks, the diagonals above the near ones, and all below is DOWN. */
    private fun flickDirection(dx: Float, dy: Float): FlickDirection {
        val degrees = Math.toDegrees(atan2(-dy.toDouble(), dx.toDouble()))
        return when {
            degrees < -22.5 && degrees > -157.5 -> FlickDirection.DOWN
            degrees <= 22.5 && degrees >= -22.5 -> FlickDirection.UP_RIGHT_FAR
            degrees < 67.5 && degrees > 22.5 -> FlickDirection.UP_RIGHT
            degrees <= 112.5 && degrees >= 67.5 -> FlickDirection.UP
            degrees < 157.5 && degrees > 112.5 -> FlickDirection.UP_LEFT
            else -> FlickDirection.UP_LEFT_FAR
        }
    }

    /** Seven slots clockwise from straight up. */
    private fun circularSlot(dx: Float, dy: Float): CircularFlickDirection {
        val clockwise = (Math.toDegrees(atan2(dx.toDouble(), -dy.toDouble())) + 360 + 360.0 / 14) % 360
        return CircularFlickDirection.entries[1 + (clockwise / (360.0 / 7)).toInt().coerceIn(0, 6)]
    }

    private fun showFlickPopup(view: View, key: KeyData, layout: KeyboardLayout, event: MotionEvent) {
        val dx = event.x - downX
        val dy = event.y - downY
        if (key.keyType == KeyType.CROSS_FLICK) {
            crossPopup.highlighted = if (hypot(dx, dy) < threshold) FlickDirection.TAP else flickDirection(dx, dy)
            return
        }
        if (key.keyType == KeyType.NORMAL || key.keyType == KeyType.CIRCULAR_FLICK || view.windowToken == null) return
        val direction = if (hypot(dx, dy) < threshold) FlickDirection.TAP else flickDirection(dx, dy)
        val text = (actionFor(key, layout, dx, dy, false) as? KeyAction.Text)?.text
        if (text == null) {
            popup.dismiss()
            return
        }
        popupText.text = text
        val skinDirection = SkinFlickDirectionKt.skinDirection(direction)
        keyboardSkin?.let { skin ->
            popupText.background = skin.popupDrawable(resources, skinDirection, true)
            skin.configurePopupText(popupText, false)
        }
        val geometry = SkinPopupGeometry.resolve(view.width, view.height, skinDirection, false)
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        popup.contentView = popupText
        popup.width = geometry.bounds.width()
        popup.height = geometry.bounds.height()
        val x = location[0] + geometry.bounds.left
        val y = location[1] + geometry.bounds.top
        if (popup.isShowing) popup.update(x, y, popup.width, popup.height) else popup.showAtLocation(view, Gravity.NO_GRAVITY, x, y)
    }

    private fun showCrossPopup(hit: Pair<View, KeyData>, layout: KeyboardLayout) {
        val (view, key) = hit
        val actions = layout.flickKeyMaps[key.keyId ?: key.label]?.firstOrNull() ?: return
        crossPopup.setActions(actions)
        crossPopup.highlighted = FlickDirection.TAP
        if (view.windowToken == null) return
        val location = IntArray(2).also { view.getLocationInWindow(it) }
        popup.contentView = crossPopup
        popup.width = view.width * 3
        popup.height = view.height * 3
        popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - view.width, location[1] - view.height)
    }

    companion object {
        /** An icon key, once laid out: its icon. */
        @JvmStatic
        fun onKeyButtonReady(view: FlickKeyboardView, button: AppCompatImageButton, key: KeyData) {
            key.drawableResId?.let { id -> runCatching { button.setImageResource(id) } }
            button.contentDescription = key.label
        }
    }
}
