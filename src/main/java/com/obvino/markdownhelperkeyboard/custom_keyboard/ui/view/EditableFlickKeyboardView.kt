package com.obvino.markdownhelperkeyboard.custom_keyboard.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.ngram.rule.EditableKeyClickListener
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.KeyboardLayoutItem
import com.obvino.markdownhelperkeyboard.R

/**
 * A flexible keyboard layout drawn for editing: one button per key and per spacer (tagged with the
 * item's id) on the layout's unit grid. A tap reports the key (or spacer) to [listener]; in [editMode]
 * it reports the item as a target to move the selected key to.
 */
class EditableFlickKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    /** An item a tap in edit mode picks: a key to select, or a place to move the selected key to. */
    data class KeyTarget(val item: KeyboardLayoutItem)

    interface Listener {
        fun onKeySelected(keyId: String) {}
        fun onKeyTargetSelected(target: KeyTarget) {}
        fun onSpacerSelected(spacerId: String) {}
    }

    var listener: Listener? = null
    var editMode = false
        private set
    /** When set, only special keys (and spacers) are targets in edit mode. */
    var specialKeysOnly = false
    private var layout: KeyboardLayout? = null
    private val density = resources.displayMetrics.density

    /** Shows [layout]; [clickedKeyId] is the selected key, drawn highlighted. */
    fun updateLayout(layout: KeyboardLayout, isEditable: Boolean, clickedKeyId: String? = null) {
        this.layout = layout
        editMode = isEditable
        removeAllViews()
        for (item in layout.items) {
            val key = (item as? KeyItem)?.keyData
            addView(AppCompatButton(context).apply {
                tag = item.id
                text = key?.label ?: ""
                isAllCaps = false
                minWidth = 0
                minHeight = 0
                setPadding(0, 0, 0, 0)
                when {
                    item.id == clickedKeyId -> setBackgroundColor(Color.rgb(0xFF, 0xB3, 0x00))
                    key == null -> setBackgroundColor(if (isEditable) Color.rgb(0xE0, 0xE0, 0xE0) else Color.TRANSPARENT)
                    else -> setBackgroundResource(if (key.isSpecialKey) R.drawable.ten_keys_side_bg else R.drawable.ten_keys_center_bg)
                }
                setOnClickListener(EditableKeyClickListener(this@EditableFlickKeyboardView, item))
            })
        }
        requestLayout()
    }

    /** The target that a tap on [item] picks in edit mode, or null when it can't be edited. */
    fun findKeyTarget(item: KeyboardLayoutItem): KeyTarget? =
        KeyTarget(item).takeIf { item !is KeyItem || !specialKeysOnly || item.keyData.isSpecialKey }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val rows = layout?.rowCount?.coerceAtLeast(1) ?: 4
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) MeasureSpec.getSize(heightMeasureSpec)
        else (rows * 52 * density).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val layout = layout ?: return
        val margin = (2 * density).toInt()
        layout.items.forEachIndexed { i, item ->
            val p = item.placement
            val left = p.columnUnits * (r - l) / layout.columnUnitCount
            val top = p.rowUnits * (b - t) / layout.rowUnitCount
            val right = (p.columnUnits + p.columnSpanUnits) * (r - l) / layout.columnUnitCount
            val bottom = (p.rowUnits + p.rowSpanUnits) * (b - t) / layout.rowUnitCount
            val view = getChildAt(i)
            view.measure(MeasureSpec.makeMeasureSpec(right - left - 2 * margin, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top - 2 * margin, MeasureSpec.EXACTLY))
            view.layout(left + margin, top + margin, right - margin, bottom - margin)
        }
    }
}
