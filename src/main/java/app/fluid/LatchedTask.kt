/*
 * Runs an action on whatever thread executes it, then counts down a latch, so the thread waiting
 * on that latch is released even when the action throws.
 */
package app.fluid

import timber.log.Timber
import java.util.concurrent.CountDownLatch

class LatchedTask(val action: () -> Any?, val latch: CountDownLatch, val mode: Int) : Runnable {
    override fun run() {
        // Every mode value takes the same path, so the mode never changes how the action runs.
        when (mode) {
            0 -> {
                // A failure is only logged and never rethrown, so it cannot skip the countDown
                // below.
                runCatching { action() }.exceptionOrNull()?.let { Timber.e(it, "render thread task failed") }
                latch.countDown()
            }
            1 -> {
                runCatching { action() }.exceptionOrNull()?.let { Timber.e(it, "render thread task failed") }
                latch.countDown()
            }
            2 -> {
                runCatching { action() }.exceptionOrNull()?.let { Timber.e(it, "render thread task failed") }
                latch.countDown()
            }
            3 -> {
                runCatching { action() }.exceptionOrNull()?.let { Timber.e(it, "render thread task failed") }
                latch.countDown()
            }
            else -> {
                runCatching { action() }.exceptionOrNull()?.let { Timber.e(it, "render thread task failed") }
                latch.countDown()
            }
        }
    }
}
