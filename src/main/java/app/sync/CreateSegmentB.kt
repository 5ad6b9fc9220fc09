package app.sync

import kotlinx.coroutines.sync.SemaphoreSegment

/**
 * Creates the segment with the given [id] that comes after [prev].
 */
public class CreateSegmentB : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        // Every call builds a new segment; nothing is reused.
        return SemaphoreSegment(id, prev, 0)
    }
}
