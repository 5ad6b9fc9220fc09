package app.fluid

import app.logging.AppLog
import java.util.concurrent.CountDownLatch

/**
 * Every mode behaves the same. A failure in the action is logged and not rethrown. The latch is
 * counted down even then, so a waiting caller returns without using its full timeout.
 */
class LatchedTask(val action: () -> Unit, val latch: CountDownLatch, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (runCatching { action() }.exceptionOrNull() != null) {
                    AppLog.instance.logFailure()
                }
                latch.countDown()
            }
            1 -> {
                if (runCatching { action() }.exceptionOrNull() != null) {
                    AppLog.instance.logFailure()
                }
                latch.countDown()
            }
            2 -> {
                if (runCatching { action() }.exceptionOrNull() != null) {
                    AppLog.instance.logFailure()
                }
                latch.countDown()
            }
            3 -> {
                if (runCatching { action() }.exceptionOrNull() != null) {
                    AppLog.instance.logFailure()
                }
                latch.countDown()
            }
            else -> {
                if (runCatching { action() }.exceptionOrNull() != null) {
                    AppLog.instance.logFailure()
                }
                latch.countDown()
            }
        }
    }
}
