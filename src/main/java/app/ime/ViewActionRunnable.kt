package app.ime

import android.view.View
import android.view.inputmethod.InputMethodManager

// action: 0 shows the soft keyboard, 1 hides the view, 2 resets its scale, anything else hides it and resets its scale
class ViewActionRunnable(
    val action: Int,
    val mainView: View,
) : Runnable {
    /**
     * This touches View properties, so it must run on the UI thread.
     */
    override fun run() {
        when (action) {
            // Flag 1 is InputMethodManager.SHOW_IMPLICIT, so the system may decline to show the
            // keyboard.
            0 -> mainView.context.getSystemService(InputMethodManager::class.java)
                .showSoftInput(mainView, 1)
            1 -> mainView.visibility = View.GONE
            2 -> {
                mainView.scaleX = 1f
                mainView.scaleY = 1f
            }
            else -> {
                mainView.visibility = View.GONE
                mainView.scaleX = 1f
                mainView.scaleY = 1f
            }
        }
    }
}
