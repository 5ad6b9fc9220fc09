/*
 * A bounded queue guarded by one lock, with one enqueue method per event family, all following the
 * same policy. A move for a pointer that already has a queued move overwrites that entry instead
 * of appending, so each family holds at most one pending move per pointer. At the cap (96, or 128
 * for flings) queued moves are evicted oldest first. If no move is left to evict, an incoming move
 * is refused, while a non-move event is still appended past the cap.
 */
package app.fluid

// Coalesces move events per pointer; when full, the oldest queued move is dropped first.
class InputEventQueue(
    val kind: Int,
) {
    /**
     * Every access to pending goes through this lock. mergeMoveInto and mergeMoveIntoZ take no
     * lock themselves, so callers must already hold it, as enqueueScroll and enqueueFling do.
     */
    val lock = Object()
    /**
     * Holds events of mixed types as Any; which types appear depends on which enqueue methods are
     * used.
     */
    val pending = ArrayDeque<Any>()

    /**
     * Returns true when the event was stored or merged, and false only when an incoming move was
     * dropped because no queued move could be evicted.
     */
    fun enqueueInput(event: InputEvent2): Boolean = synchronized(lock) {
        if (event is PointerEvent2 && event.kind == TrackDirection.Move) {
            // Scanning from the end replaces the newest matching move, so the entry keeps its
            // place in the queue but carries the latest data.
            for (i in pending.indices.reversed()) {
                val existing = pending[i]
                if (existing is PointerEvent2 && existing.kind == TrackDirection.Move && existing.pointerId == event.pointerId) {
                    pending[i] = event
                    return@synchronized true
                }
            }
        }

        // Example: with 96 entries and the first move at index 10, that move is removed and the
        // loop checks again, stopping once size is 95.
        while (pending.size >= 96) {
            val moveIndex = pending.indexOfFirst { it is PointerEvent2 && it.kind == TrackDirection.Move }
            if (moveIndex >= 0) {
                pending.removeAt(moveIndex)
                continue
            }
            // No move is left to evict, so an incoming move is refused, but a non-move event falls
            // through and is appended past the cap.
            if (event is PointerEvent2 && event.kind == TrackDirection.Move) {
                return@synchronized false
            }
            break
        }

        pending.addLast(event)
        return@synchronized true
    }

    /**
     * Every branch empties pending under the lock; kind only selects the path, and 3 goes through
     * clearLocked.
     */
    fun clear() {
        when (kind) {
            0 -> synchronized(lock) { pending.clear() }
            1 -> synchronized(lock) { pending.clear() }
            2 -> synchronized(lock) { pending.clear() }
            3 -> clearLocked()
            else -> synchronized(lock) { pending.clear() }
        }
    }

    fun enqueueTouch(event: FluidEvent): Boolean = synchronized(lock) {
        // Only moves flagged canReplaceQueuedMove are merged or evicted here; a SplatEvent move
        // without the flag is handled like a non-move event and is always appended.
        if (event is SplatEvent && event.kind == PointerAction.Move && event.canReplaceQueuedMove) {
            for (i in pending.indices.reversed()) {
                val existing = pending[i]
                if (existing is SplatEvent && existing.kind == PointerAction.Move && existing.pointerId == event.pointerId && existing.canReplaceQueuedMove) {
                    pending[i] = event
                    return@synchronized true
                }
            }
        }

        while (pending.size >= 96) {
            val moveIndex = pending.indexOfFirst { it is SplatEvent && it.kind == PointerAction.Move && it.canReplaceQueuedMove }
            if (moveIndex >= 0) {
                pending.removeAt(moveIndex)
                continue
            }
            if (event is SplatEvent && event.kind == PointerAction.Move && event.canReplaceQueuedMove) {
                return@synchronized false
            }
            break
        }

        pending.addLast(event)
        return@synchronized true
    }

    fun enqueueDrag(event: StrokeEvent): Boolean = synchronized(lock) {
        if (event is ImpulseRequest && event.kind == TouchPhase.Move) {
            for (i in pending.indices.reversed()) {
                val existing = pending[i]
                if (existing is ImpulseRequest && existing.kind == TouchPhase.Move && existing.pointerId == event.pointerId) {
                    pending[i] = event
                    return@synchronized true
                }
            }
        }

        while (pending.size >= 96) {
            val moveIndex = pending.indexOfFirst { it is ImpulseRequest && it.kind == TouchPhase.Move }
            if (moveIndex >= 0) {
                pending.removeAt(moveIndex)
                continue
            }
            if (event is ImpulseRequest && event.kind == TouchPhase.Move) {
                return@synchronized false
            }
            break
        }

        pending.addLast(event)
        return@synchronized true
    }

    fun enqueueScroll(event: InputEvent): Boolean = synchronized(lock) {
        // Here a merge rebuilds the queued entry rather than overwriting it, so the older event's
        // previous coordinates are kept.
        if (event is Pointer && event.kind == PointerDirection.Move && mergeMoveInto(event)) {
            return@synchronized true
        }

        while (pending.size >= 96) {
            val moveIndex = pending.indexOfFirst { it is Pointer && it.kind == PointerDirection.Move }
            if (moveIndex >= 0) {
                pending.removeAt(moveIndex)
                continue
            }
            if (event is Pointer && event.kind == PointerDirection.Move) {
                return@synchronized false
            }
            break
        }

        pending.addLast(event)
        return@synchronized true
    }

    fun enqueueFling(event: PointerEvent): Boolean = synchronized(lock) {
        if (event is PointerMoveEvent && event.action == TouchAction.Move && mergeMoveIntoZ(event)) {
            return@synchronized true
        }

        // Flings use a larger cap of 128 entries.
        while (pending.size >= 128) {
            val moveIndex = pending.indexOfFirst { it is PointerMoveEvent && it.action == TouchAction.Move }
            if (moveIndex >= 0) {
                pending.removeAt(moveIndex)
                continue
            }
            if (event is PointerMoveEvent && event.action == TouchAction.Move) {
                return@synchronized false
            }
            break
        }

        pending.addLast(event)
        return@synchronized true
    }

    private fun clearLocked() {
        synchronized(lock) {
            pending.clear()
        }
    }

    /**
     * Keeps previousX and previousY from the queued event and takes all other fields from the new
     * one, so the merged move spans the whole gesture. Example: a queued move from (0,0) to (5,5)
     * merged with one from (5,5) to (9,9) becomes (0,0) to (9,9).
     */
    fun mergeMoveInto(event: Pointer): Boolean {
        for (i in pending.indices.reversed()) {
            val existing = pending[i]
            if (existing !is Pointer || existing.kind != PointerDirection.Move || existing.pointerId != event.pointerId) {
                continue
            }
            pending[i] = Pointer(
                pointerId = event.pointerId,
                x = event.x,
                y = event.y,
                previousX = existing.previousX,
                previousY = existing.previousY,
                velocityX = event.velocityX,
                velocityY = event.velocityY,
                colorSet = event.colorSet,
                kind = event.kind,
                eventTimeMillis = event.eventTimeMillis,
            )
            return true
        }
        return false
    }

    /**
     * Same merge as mergeMoveInto for PointerMoveEvent: the previous coordinates come from the
     * queued event and the rest, including color and powerMode, from the new one.
     */
    fun mergeMoveIntoZ(event: PointerMoveEvent): Boolean {
        for (i in pending.indices.reversed()) {
            val existing = pending[i]
            if (existing !is PointerMoveEvent || existing.action != TouchAction.Move || existing.pointerId != event.pointerId) {
                continue
            }
            pending[i] = PointerMoveEvent(
                pointerId = event.pointerId,
                x = event.x,
                y = event.y,
                previousX = existing.previousX,
                previousY = existing.previousY,
                directionX = event.directionX,
                directionY = event.directionY,
                color = event.color,
                powerMode = event.powerMode,
                action = event.action,
                timeMillis = event.timeMillis,
            )
            return true
        }
        return false
    }
}
