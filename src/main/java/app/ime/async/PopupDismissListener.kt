package app.ime.async

import android.widget.PopupWindow
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

internal class PopupDismissListener(private val s: IMEService, private val type: Int) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        // Types 1, 3 and any unknown value only clear isPopupShowing.
        when (type) {
            0 -> { s.onPopupDismissed(); s.setInputViewVisible(false) }
            1 -> { s.isPopupShowing = false }
            2 -> { s.setInputViewVisible(false) }
            3 -> { s.isPopupShowing = false }
            else -> { s.isPopupShowing = false }
        }
    }
}
