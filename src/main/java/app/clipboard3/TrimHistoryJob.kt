package app.clipboard3

class TrimHistoryJob(
    private val holder: ClipboardHistoryRepository,
    private val itemId: Long,
    private val pinned: Boolean,
) {
    /**
     * Pins or unpins one entry; pinned entries are never expired.
     */
    suspend operator fun invoke() {
        holder.primary.setPinned(itemId, pinned)
    }
}
