/*
 * Runs one of several unrelated actions chosen by taskId against target, which must be of the type
 * that branch casts it to.
 */
package app.installer

import analytics.EventCollector
import analytics.EventTask
import app.keyboard.layout.KeyboardController
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.obvino.markdownhelperkeyboard.user_template.ui.UserTemplateFragment
import renderer.KeyedListItem
import renderer.RoomSQLiteQuery
import sync.CountdownTask

class RunnableTask(@JvmField val taskId: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> MaterialButton.a(target as MaterialButton)
            1 -> (target as KeyboardController).requestLayout()
            2 -> (target as CarouselLayoutManager).v0()
            3 -> {
                val drmSession = target as EventCollector
                // The event is sent before the listeners are released.
                drmSession.sendEvent(drmSession.currentEventTime(), 1028, EventTask(23))
                drmSession.listeners.release()
            }
            4 -> {
                val query = target as RoomSQLiteQuery
                // Once idle time reaches 300000, a reset is requested and the counter is cleared,
                // so it must build up again before the next request.
                if (query.idleTimeMs >= 300000L) {
                    (query.parent.renderer as KeyedListItem)
                        .resetRequested = true
                    query.idleTimeMs = 0L
                }
            }
            5 -> {
                val container = target as CountdownTask
                synchronized(container.lock) {
                    if (!container.cancelled) {
                        // Under the lock, a non-cancelled task counts down: a count of 1 becomes 0
                        // and completes. A further run takes it to -1 and records an
                        // IllegalStateException instead.
                        val remaining = --container.pendingCount
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                val error = IllegalStateException()
                                synchronized(container.lock) {
                                    container.failure = error
                                }
                            } else container.complete()
                        }
                    }
                }
            }
            else -> {
                val fragment = target as UserTemplateFragment
                // Does nothing when the fragment has no binding.
                fragment.binding?.templateView?.invalidate()
            }
        }
    }
}
