/*
 * Gives a reorderable list row two accessibility actions, "move up" and "move down", and turns
 * each chosen action into a call that moves the item by one place. When the row is bound, its
 * adapter creates the delegate with the row's position, the item, the item count and the adapter
 * itself. The kind value picks one of two branches: setting cards with SettingsAdapter, or
 * management items with CardAdapter. onInitializeAccessibilityNodeInfo offers only the moves that
 * are possible at that position. performAccessibilityAction sends the chosen move to the adapter's
 * callback as a direction of +1 or -1.
 */
package app.preference

import android.os.Bundle
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardAdapter
import app.cards.ManagementItem
import com.obvino.markdownhelperkeyboard.R

/**
 * Accessibility delegate that exposes "move up" and "move down" actions for a reorderable list item.
 * Kind 0 handles setting cards; any other kind handles management items.
 */
class ItemAccessibilityDelegate : AccessibilityDelegateCompat {

    /**
     * 0 picks the setting-card branch and any other value picks the management branch. That choice
     * also sets the casts applied to item, viewHolder and adapter, so all four must belong to the
     * same branch.
     */
    val kind: Int
    /**
     * Position and itemCount are copied when the row is bound. They only decide which move actions
     * are offered, and they stay fixed until the adapter builds a new delegate.
     */
    val position: Int
    val viewHolder: RecyclerView.ViewHolder
    val item: Any?
    val itemCount: Int
    val adapter: ListAdapter<*, *>

    /**
     * The mode argument is stored as kind. The item must be a SettingDestination when mode is 0
     * and a ManagementItem otherwise, or the casts fail with a ClassCastException when
     * accessibility services query the node.
     */
    constructor(position: Int, viewHolder: RecyclerView.ViewHolder, item: Any, itemCount: Int, adapter: ListAdapter<*, *>, mode: Int) : super() {
        this.kind = mode
        this.position = position
        this.viewHolder = viewHolder
        this.item = item
        this.itemCount = itemCount
        this.adapter = adapter
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        var action: AccessibilityActionCompat
        when (kind) {
            0 -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val title = (item as SettingDestination).title
                val holder = viewHolder as CardViewHolder
                val pos = position
                val count = itemCount
                val ctx = holder.binding.root.context
                // Move up needs a row above, and move down needs a row below. With count 3:
                // position 0 gets only down, position 1 gets both, and position 2 gets only up.
                // With count 1, no move is offered.
                if (pos > 0) {
                    action = AccessibilityActionCompat(R.id.accessibility_action_move_up, ctx.getString(R.string.setting_accessibility_action_move_up_content_description, title))
                    info.addAction(action)
                }
                if (pos >= 0 && pos < count - 1) {
                    action = AccessibilityActionCompat(R.id.accessibility_action_move_down, ctx.getString(R.string.setting_accessibility_action_move_down_content_description, title))
                    info.addAction(action)
                }
            }
            else -> {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val title = (item as ManagementItem).title
                val holder = viewHolder as app.cards.CardViewHolder
                val pos = position
                val count = itemCount
                val ctx = holder.binding.root.context
                if (pos > 0) {
                    action = AccessibilityActionCompat(R.id.management_accessibility_action_move_up, ctx.getString(R.string.management_accessibility_action_move_up_content_description, title))
                    info.addAction(action)
                }
                if (pos >= 0 && pos < count - 1) {
                    action = AccessibilityActionCompat(R.id.management_accessibility_action_move_down, ctx.getString(R.string.management_accessibility_action_move_down_content_description, title))
                    info.addAction(action)
                }
            }
        }
    }

    /**
     * Returns whatever the adapter callback reports. Action ids this delegate does not own go to
     * the base implementation, so standard actions such as click still work.
     */
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        val result: Boolean
        when (kind) {
            0 -> {
                val destination = item as SettingDestination
                val key = destination.key
                val adp = adapter as SettingsAdapter
                when (action) {
                    R.id.accessibility_action_move_down -> {
                        // onAction holds the (String, Int) -> Boolean passed as the third argument
                        // of SettingsAdapter's setting constructor. It receives the destination
                        // key and +1 to move down.
                        val callback = adp.onAction as (String, Int) -> Boolean
                        val r = callback.invoke(key, 1) as Boolean
                        result = r
                    }
                    R.id.accessibility_action_move_up -> {
                        val callback = adp.onAction as (String, Int) -> Boolean
                        val r = callback.invoke(key, -1) as Boolean
                        result = r
                    }
                    else -> {
                        result = super.performAccessibilityAction(host, action, args)
                    }
                }
            }
            else -> {
                val managementItem = item as ManagementItem
                val adp = adapter as CardAdapter
                when (action) {
                    R.id.management_accessibility_action_move_down -> {
                        // The management path passes the item itself, not a key, to
                        // CardAdapter.onReorder, with the same +1 down and -1 up directions.
                        val r = adp.onReorder.invoke(managementItem, 1) as Boolean
                        result = r
                    }
                    R.id.management_accessibility_action_move_up -> {
                        val r = adp.onReorder.invoke(managementItem, -1) as Boolean
                        result = r
                    }
                    else -> {
                        result = super.performAccessibilityAction(host, action, args)
                    }
                }
            }
        }
        return result
    }
}
