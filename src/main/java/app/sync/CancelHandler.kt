package app.sync

import app.sync.c_2
import app.sync.d_2

/**
 * Releases [mutex] without an owner; the second variant also clears the stored owner first.
 */
public class CancelHandler (
    private val mutex: d_2,
    private val cancellableContinuation: c_2,
    private val key: Int
) : (Throwable?) -> Unit{
    override fun invoke(cause: Throwable?) {
        // Key 0 only unlocks; any other key also clears the stored owner.
        if (key == 0) {
            mutex.d(null)
        } else {
            // The owner is cleared before d(null) runs.
            d_2.g.set(mutex, null)
            mutex.d(null)
        }
    }
}
