package app.shortcut.async

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import app.ngram.rule.ShortcutRowClickListener
import app.shortcut.PhysicalKeyboardShortcutItem
import app.shortcut.PhysicalShortcutAction
import app.shortcut.PhysicalShortcutContext
import com.obvino.markdownhelperkeyboard.R
import keymap.KeyCodeInfo

/**
 * The physical keyboard shortcuts, one row each: action, keys and context, and a switch that turns
 * the shortcut on or off (kind 0 of EntryAdapter, split off). A tap on a row hands it to [owner].
 */
class ShortcutListAdapter(
    val owner: (PhysicalKeyboardShortcutItem) -> Unit,
    val listener: (PhysicalKeyboardShortcutItem, Boolean) -> Unit,
) : ListAdapter<PhysicalKeyboardShortcutItem, ShortcutItemViewHolder>(ItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortcutItemViewHolder {
        // The row is built in code; setPadding takes raw pixels.
        val context = parent.context
        val itemLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(32, 20, 32, 20)
        }
        // Width 0 with weight 1 gives the title all remaining width, which pins the switch to the right edge.
        val titleTextView = TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        }
        val enabledCheckBox = Switch(context)
        itemLayout.addView(titleTextView)
        itemLayout.addView(enabledCheckBox)
        return ShortcutItemViewHolder(this, itemLayout, titleTextView, enabledCheckBox)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(vh: ShortcutItemViewHolder, position: Int) {
        val item = getItem(position)
        val context = vh.container.context
        val actionValue = context.getString(PhysicalShortcutAction.findByCodeOrAny(item.actionId).label)
        // An unknown context code is shown as its raw string.
        val contextValue = PhysicalShortcutContext.findByCode(item.context)?.label?.let { context.getString(it) } ?: item.context
        // An unknown key code shows the formatted unknown-key text with the numeric code.
        val key = KeyCodeInfo.all.firstOrNull { it.code == item.keyCode }?.label(context)
            ?: context.getString(R.string.key_choose_unknown, item.keyCode)
        // Modifiers always come in the order Ctrl, Shift, Alt, Meta, with the key last, e.g. "Ctrl + Shift + A".
        val modifiersList = mutableListOf<String>()
        if (item.ctrl) modifiersList.add(context.getString(R.string.ctrl))
        if (item.shift) modifiersList.add(context.getString(R.string.shift))
        if (item.alt) modifiersList.add(context.getString(R.string.alt))
        if (item.meta) modifiersList.add(context.getString(R.string.meta))
        modifiersList.add(key)
        // Two lines: "action / Ctrl + A" and then the context label.
        vh.titleView.text = "$actionValue / ${modifiersList.joinToString(" + ")}\n$contextValue"
        // The listener is detached before setting the state, so a recycled row reports no toggle.
        vh.enabledSwitch.apply {
            setOnCheckedChangeListener(null)
            isChecked = item.enabled
            setOnCheckedChangeListener(CheckedChangeListener(vh.adapter, item, 0))
        }
        vh.container.setOnClickListener(ShortcutRowClickListener(vh.adapter, item))
    }
}
