package app.touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.preference.FrequentSettingsAdapter

/**
 * A drag handle: touching it starts dragging the holder's row. Kind 4 is the frequent settings'
 * card; kinds 5 (CardAdapter) and 6 (candidate order) belong to screens not in the build.
 */
class TouchListener(
    private val kind: Int,
    private val adapter: Any,
    private val holder: RecyclerView.ViewHolder,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (kind != 4 || event.actionMasked != MotionEvent.ACTION_DOWN) return false
        (adapter as FrequentSettingsAdapter).onMove(holder)
        return true
    }
}
