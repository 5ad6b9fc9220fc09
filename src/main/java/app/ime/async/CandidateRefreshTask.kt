/*
 * Switches a bunsetsu conversion to the split pattern offset steps from the active one, re-splits
 * the conversion input with it and moves focus to the new segment matching the old focused range.
 * The updated session and pattern are stored on the service before the candidates are rendered.
 */
package app.ime.async

import databinding.MainLayoutBinding as ConverterTable
import databinding.FloatingKeyboardLayoutBinding as KeyboardBinding
import com.obvino.markdownhelperkeyboard.ime_service.IMEService
import kotlin.math.abs

class CandidateRefreshTask(
    private val offset: Int,
    private val viewStore: KeyboardBinding,
    private val keyboardStore: ConverterTable,
    private val service: IMEService,
    private val state: BunsetsuConversionSession,
) {

    suspend fun run() {
        val nextIndex = state.activeSplitPatternIndex + offset
        // The double modulo also wraps negative offsets: with 3 patterns, index 0 and offset -1,
        // -1 % 3 is -1 and (-1 + 3) % 3 is 2. An empty pattern list would divide by zero.
        val wrapped = (nextIndex % state.splitPatterns.size + state.splitPatterns.size) % state.splitPatterns.size
        val pattern = state.splitPatterns[wrapped]
        val newSegments = service.splitIntoSegments(state.conversionInput, pattern)
        if (newSegments.isEmpty()) return
        // Keep focus on the new segment that best overlaps the previously focused one.
        val newFocus =
            if (state.segments.size == 1 && newSegments.size > 1) {
                // A single segment that now splits into several starts with focus on the first.
                0
            } else {
                val oldSegments = service.segmentRanges(state.segments)
                val oldFocus = oldSegments.getOrNull(state.focusedIndex)
                if (oldFocus != null) {
                    val newSegs = service.segmentRanges(newSegments)
                    // The most overlap wins; on equal overlap, the descending distance order picks
                    // the segment whose start is nearest the old focused start.
                    newSegs.indices.maxWithOrNull(
                        compareBy<Int> {
                            service.overlapLength(oldFocus, newSegs[it])
                        }
                            .thenByDescending { abs(newSegs[it].first - oldFocus.first) },
                    ) ?: 0
                } else {
                    0
                }
            }
        val updated = state.copy(
            segments = newSegments,
            focusedIndex = newFocus,
            activeSplitPatternIndex = wrapped,
        )
        service.currentSplitPattern = pattern
        service.currentSplitPatterns = state.splitPatterns
        service.bunsetsuSession = service.refreshBunsetsuSession(updated, newFocus)
        service.renderBunsetsuCandidates(keyboardStore, viewStore)
    }
}
