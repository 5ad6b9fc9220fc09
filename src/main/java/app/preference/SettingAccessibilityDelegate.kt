package app.preference

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.R

/**
 * Accessibility delegate that exposes "move up" and "move down" actions for a frequent setting's
 * card (kind 0 of ItemAccessibilityDelegate, split off).
 */
class SettingAccessibilityDelegate(
    /**
     * position and itemCount are fixed when the delegate is built, so the offered moves change
     * only when the row is rebound with fresh values.
     */
    val position: Int,
    val viewHolder: RecyclerView.ViewHolder,
    val item: Any?,
    val itemCount: Int,
    val adapter: FrequentSettingsAdapter,
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        var action: AccessibilityActionCompat
        super.onInitializeAccessibilityNodeInfo(host, info)
        val title = (item as SettingDestination).title
        val holder = viewHolder as CardViewHolder
        val pos = position
        val count = itemCount
        val ctx = holder.binding.root.context
        // Up is offered only below the top row and down only above the last. With 3 items,
        // row 0 gets down, row 1 both and row 2 up. A single item or a negative position
        // gets neither.
        if (pos > 0) {
            action = AccessibilityActionCompat(R.id.accessibility_action_move_up, ctx.getString(R.string.setting_accessibility_action_move_up_content_description, title))
            info.addAction(action)
        }
        if (pos >= 0 && pos < count - 1) {
            action = AccessibilityActionCompat(R.id.accessibility_action_move_down, ctx.getString(R.string.setting_accessibility_action_move_down_content_description, title))
            info.addAction(action)
        }
    }

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        val result: Boolean
        val destination = item as SettingDestination
        val key = destination.key
        val adp = adapter
        when (action) {
            R.id.accessibility_action_move_down -> {
                val callback = adp.onAction
                // The callback gets the key and a step of +1 for down or -1 for up, and
                // its Boolean is returned as the handled result.
                val r = callback.invoke(key, 1)
                result = r
            }
            R.id.accessibility_action_move_up -> {
                val callback = adp.onAction
                val r = callback.invoke(key, -1)
                result = r
            }
            else -> {
                // Actions other than the two move IDs are passed to the superclass
                // unchanged.
                result = super.performAccessibilityAction(host, action, args)
            }
        }
        return result
    }
}
