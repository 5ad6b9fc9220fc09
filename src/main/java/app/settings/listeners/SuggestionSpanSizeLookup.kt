/*
 * Tells a GridLayoutManager how many columns each suggestion item spans, based on the item's view
 * type. The adapter comes from mode: 0 uses the landscape fragment's adapter, 1 the portrait
 * fragment's adapter, and any other mode treats target itself as the adapter. Full-width items
 * take spanCount columns, so they sit alone on their row.
 */
package app.settings.listeners

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_landscape_setting.CandidateHeightLandscapeSettingFragment
import com.obvino.markdownhelperkeyboard.setting_activity.ui.candidate_view_height_setting.CandidateViewHeightSettingFragment

// The listed view types take the whole row; every other item takes a single span.
class SuggestionSpanSizeLookup(
    private val spanCount: Int,
    private val mode: Int,
    private val target: Any?
) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return when (mode) {
            0 -> {
                val fragment = target as CandidateHeightLandscapeSettingFragment
                // In both fragment modes only types 0, 2 and 4 take the full width. For example,
                // with spanCount 4 a type-2 item fills all four columns and a type-1 item takes
                // one.
                when (fragment.suggestionAdapter.getItemViewType(position)) {
                    0,
                    2,
                    4 -> spanCount

                    else -> 1
                }
            }

            1 -> {
                val fragment = target as CandidateViewHeightSettingFragment
                when (fragment.suggestionAdapter.getItemViewType(position)) {
                    0,
                    2,
                    4 -> spanCount

                    else -> 1
                }
            }

            else -> {
                // This mode also widens types 5 and 6. A null target gives a null view type, which
                // matches no listed type, so every item then takes one span.
                val adapter = target as RecyclerView.Adapter<*>?
                when (adapter?.getItemViewType(position)) {
                    0,
                    5,
                    6,
                    2,
                    4 -> spanCount

                    else -> 1
                }
            }
        }
    }
}
