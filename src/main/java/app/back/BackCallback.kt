package app.back

import android.window.OnBackInvokedCallback
import i.D_2

// kind selects how target is told about the back event
class BackCallback(
    val kind: Int,
    val target: Any,
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // An unknown kind falls back to Runnable; a target of the wrong type throws
        // ClassCastException.
        when (kind) {
            0 -> (target as BackHandler).handleBack()
            1 -> (target as Function0<*>).invoke()
            2 -> (target as D_2).H()
            else -> (target as Runnable).run()
        }
    }
}
