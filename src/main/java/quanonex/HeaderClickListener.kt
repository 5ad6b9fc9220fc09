package quanonex

import android.view.View

/** A cursor target row's click: kind 0 (the row) selects the pair, any other kind (the icon) asks to delete it. */
class HeaderClickListener(private val adapter: CursorTargetAdapter, private val item: String, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) adapter.owner.select(item)
        else adapter.listener.invoke(item)
    }
}
