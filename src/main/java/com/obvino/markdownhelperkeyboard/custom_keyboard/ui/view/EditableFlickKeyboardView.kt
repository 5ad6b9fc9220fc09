package com.obvino.markdownhelperkeyboard.custom_keyboard.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import app.ngram.rule.EditableKeyClickListener
import app.keyboard.editor.EditorTab
import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.KeyboardLayoutItem
import com.obvino.markdownhelperkeyboard.R
import placement.PendingPlacement
import placement.PlacementPolicy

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

    /**
     * Shows [layout]; [clickedKeyId] is the selected key, drawn highlighted, as are the keys in
     * [selectedKeyIds]. A fixed layout's keys are drawn at their cells; [flickDisplayMode]
     * Secondary shows each key's flick outputs instead of its label.
     */
    fun updateLayout(
        layout: KeyboardLayout, isEditable: Boolean, clickedKeyId: String? = null, selection: PendingPlacement? = null,
        flickDirection: PlacementPolicy? = null, flickDisplayMode: EditorTab = EditorTab.Primary, selectedKeyIds: Set<String> = emptySet(),
    ) {
        this.layout = layout
        editMode = isEditable
        removeAllViews()
        for (item in itemsOf(layout)) {
            val key = (item as? KeyItem)?.keyData
            addView(AppCompatButton(context).apply {
                tag = item.id
                text = if (key == null) "" else if (flickDisplayMode == EditorTab.Secondary) layout.flickKeyMaps[key.keyId ?: key.label]
                    ?.firstOrNull()?.values?.joinToString("") { (it as? FlickAction.Input)?.char ?: "・" } ?: key.label else key.label
                isAllCaps = false
                minWidth = 0
                minHeight = 0
                setPadding(0, 0, 0, 0)
                when {
                    item.id == clickedKeyId || item.id in selectedKeyIds -> setBackgroundColor(Color.rgb(0xFF, 0xB3, 0x00))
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
        val columns = if (layout.items.isEmpty()) layout.columnCount * 2 else layout.columnUnitCount
        val rows = if (layout.items.isEmpty()) layout.rowCount * 2 else layout.rowUnitCount
        itemsOf(layout).forEachIndexed { i, item ->
            val p = item.placement
            val left = p.columnUnits * (r - l) / columns
            val top = p.rowUnits * (b - t) / rows
            val right = (p.columnUnits + p.columnSpanUnits) * (r - l) / columns
            val bottom = (p.rowUnits + p.rowSpanUnits) * (b - t) / rows
            val view = getChildAt(i)
            view.measure(MeasureSpec.makeMeasureSpec(right - left - 2 * margin, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(bottom - top - 2 * margin, MeasureSpec.EXACTLY))
            view.layout(left + margin, top + margin, right - margin, bottom - margin)
        }
    }

    /** The placed items, or for a fixed layout its keys placed at their cells. */
    private fun itemsOf(layout: KeyboardLayout): List<KeyboardLayoutItem> = layout.items.ifEmpty {
        layout.keys.map { KeyItem(it.keyId ?: it.label, it, GridPlacement(it.row * 2, it.column * 2, it.rowSpan * 2, it.colSpan * 2)) }
    }
}
