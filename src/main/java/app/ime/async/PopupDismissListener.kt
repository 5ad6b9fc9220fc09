/*
 * Reacts to a popup closing according to the type given at construction. Type 0 notifies the
 * service and hides the input view. Type 2 only hides the input view. Every other type clears
 * isPopupShowing.
 */
package app.ime.async

import android.widget.PopupWindow
import com.obvino.markdownhelperkeyboard.ime_service.IMEService

internal class PopupDismissListener(private val service: IMEService, private val type: Int) :
    PopupWindow.OnDismissListener {
    override fun onDismiss() {
        when (type) {
            0 -> { service.onPopupDismissed(); service.setInputViewVisible(false) }
            1 -> { service.isPopupShowing = false }
            2 -> { service.setInputViewVisible(false) }
            3 -> { service.isPopupShowing = false }
            else -> { service.isPopupShowing = false }
        }
    }
}
