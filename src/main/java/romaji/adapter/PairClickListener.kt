package romaji.adapter

import android.view.View
import app.shortcut.async.EntryAdapter

internal class PairClickListener(
    private val owner: EntryAdapter,
    private val pair: Pair<*, *>,
    private val kind: Int
) : View.OnClickListener {
    /**
     * kind 0 calls source; any other value calls listener, both with pair.
     */
    override fun onClick(v: View) = when (kind) {
        0 -> owner.source(pair)
        else -> owner.listener(pair)
    }
}
