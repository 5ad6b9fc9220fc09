/*
 * Redraws the fast scroller on each scroll callback from the RecyclerView it is registered on.
 */
package scrolllisteners

import androidx.recyclerview.widget.RecyclerView
import com.obvino.markdownhelperkeyboard.setting_activity.ui.common.RecyclerViewFastScroller

class ScrollSyncListener(
    private val fastScroller: RecyclerViewFastScroller
) : RecyclerView.OnScrollListener() {

    /**
     * RecyclerView also calls this with zero deltas after a layout changes the visible range, so
     * the scroller redraws then too.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // スクロールに合わせてスクローラーを再描画
        fastScroller.invalidate()
    }
}
