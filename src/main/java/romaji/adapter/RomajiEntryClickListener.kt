/*
 * Routes a click on a romaji map row to one of the adapter's four callbacks, passing the entity
 * that was captured when the listener was made.
 */
package romaji.adapter

import android.view.View
import com.obvino.markdownhelperkeyboard.custom_romaji.database.RomajiMapEntity

internal class RomajiEntryClickListener(
    private val adapter: RomajiMapAdapter,
    private val entity: RomajiMapEntity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Every kind other than 0, 1 and 2 goes to onEditClick.
        when (kind) {
            0 -> adapter.onCardClick(entity)
            1 -> adapter.onActionClick(entity)
            2 -> adapter.onDeleteClick(entity)
            else -> adapter.onEditClick(entity)
        }
    }
}
