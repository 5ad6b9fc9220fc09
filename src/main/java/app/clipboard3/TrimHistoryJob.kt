package app.clipboard3

import app.back.SettingsHelper
import app.database.dao.PinUpdateTask
import app.util3.NavigationUtils

class TrimHistoryJob(
    private val holder: SettingsHelper,
    private val thresholdMillis: Long,
    private val keepPinned: Boolean,
) {
    /**
     * The task runs inside one transaction on the primary database, so the trim applies as a
     * single unit.
     */
    suspend operator fun invoke() {
        NavigationUtils.callInTransaction(
            body = PinUpdateTask(holder.primary, keepPinned, thresholdMillis),
            builder = holder.primary.database
        )
    }
}
