/*
 * Keeps a settings list adapter, a management item and a kind number fixed from construction, and
 * on each click hands that item to the adapter's callback.
 */
package app.cards

import android.view.View
import app.clipboard2.ClipboardActionHandler
import app.preference.SettingsListAdapter

/*
 * Passes the item to the owner's callback; every kind does the same.
 */
class CardClickListener : View.OnClickListener {
    private val owner: SettingsListAdapter
    private val item: ManagementItem
    private val kind: Int

    constructor(owner: SettingsListAdapter, item: ManagementItem, kind: Int) {
        this.owner = owner
        this.item = item
        this.kind = kind
    }

    /**
     * The callback is cast on every click, so a callback of another type throws ClassCastException
     * here, not when the listener is built.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val owner = this.owner
                val item = this.item
                (owner.callback as ClipboardActionHandler).invoke(item)
            }
            else -> {
                val owner = this.owner
                val item = this.item
                (owner.callback as ClipboardActionHandler).invoke(item)
            }
        }
    }
}
