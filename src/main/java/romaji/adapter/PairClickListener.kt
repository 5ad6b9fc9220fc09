/*
 * Forwards a click on a romaji pair row: edits go through owner.owner and deletes go through
 * owner.listener.
 */
package romaji.adapter

import android.view.View

internal class PairClickListener(
    private val owner: RomajiPairAdapter,
    private val pair: Pair<*, *>,
    private val kind: Int
) : View.OnClickListener {
    /**
     * kind 0 edits the pair; any other value deletes it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) = when (kind) {
        // Generics are erased, so this cast only checks that pair is a Pair; its element types are
        // not verified.
        0 -> owner.owner.onEditClick(pair as Pair<String, Pair<String, Int>>)
        else -> owner.listener.onDeleteClick(pair as Pair<String, Pair<String, Int>>)
    }
}
