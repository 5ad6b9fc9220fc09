package app.ngram.rule

import android.view.View
import app.shortcut.PhysicalKeyboardShortcutItem
import app.shortcut.async.ShortcutListAdapter

/** A tap on a physical keyboard shortcut's row hands it to the adapter's owner (kind 2 of DispatchClickListener, split off). */
class ShortcutRowClickListener(private val adapter: ShortcutListAdapter, private val item: PhysicalKeyboardShortcutItem) : View.OnClickListener {
    override fun onClick(v: View) = adapter.owner(item)
}
