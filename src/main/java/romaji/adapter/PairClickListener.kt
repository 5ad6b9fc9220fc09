package romaji.adapter

import android.view.View
import app.shortcut.async.EntryAdapter
import pairscreen.PairActionHandler

internal class PairClickListener(
    private val owner: EntryAdapter,
    private val pair: Pair<*, *>,
    private val kind: Int
) : View.OnClickListener {
    /**
     * kind 0 edits the pair; any other value deletes it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) = when (kind) {
        0 -> (owner.owner as PairActionHandler).onEditClick(pair as Pair<String, Pair<String, Int>>)
        else -> (owner.listener as PairActionHandler).onDeleteClick(pair as Pair<String, Pair<String, Int>>)
    }
}
