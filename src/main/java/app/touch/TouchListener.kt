package app.touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cards.CardAdapter
import app.preference.SettingsAdapter
import candidateorder.CandidateOrderAdapter

/**
 * A drag handle: touching it starts dragging the holder's row. Kind 4 is the frequent settings'
 * card, kind 6 a candidate of the candidate order screen (its CandidateOrderAdapter's callback starts
 * the drag); kind 5 a shortcut toolbar card (CardAdapter).
 */
class TouchListener(
    private val kind: Int,
    private val adapter: Any,
    private val holder: RecyclerView.ViewHolder,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked != MotionEvent.ACTION_DOWN) return false
        when (kind) {
            4 -> ((adapter as SettingsAdapter).onMove as (RecyclerView.ViewHolder) -> Unit)(holder)
            5 -> (adapter as CardAdapter).onStartDrag(holder)
            6 -> (adapter as CandidateOrderAdapter).callback.invoke(holder)
            else -> return false
        }
        return true
    }
}
