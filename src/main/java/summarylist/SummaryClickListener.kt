package summarylist

import android.view.View
import candidate.order.model.FallbackItem

/** A saved candidate order card's click: kind 0 (the card) loads the order, any other kind (the button) asks to delete it. */
class SummaryClickListener(private val adapter: SavedOrderAdapter, private val item: FallbackItem, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) adapter.owner.invoke(item)
        else adapter.listener.invoke(item.title)
    }
}
