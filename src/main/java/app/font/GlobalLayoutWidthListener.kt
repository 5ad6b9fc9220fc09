package app.font

import android.view.View
import android.view.ViewTreeObserver

// Calls back once for every new measured width and detaches once the width settles.
class GlobalLayoutWidthListener(
    val view: View,
    val callback: (View) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    var lastWidth: Int? = null

    override fun onGlobalLayout() {
        val last = lastWidth
        // A pass with the same width as the last callback means the width has settled, so stop
        // listening.
        if (last != null && last == view.measuredWidth) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            return
        }
        // Zero-size passes are skipped without recording anything, so the listener stays attached
        // until a real size arrives.
        if (view.measuredWidth <= 0 || view.measuredHeight <= 0) return
        if (lastWidth != view.measuredWidth) {
            lastWidth = view.measuredWidth
            callback(view)
        }
    }
}
