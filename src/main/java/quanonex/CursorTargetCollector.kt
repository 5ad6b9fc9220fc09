/*
 * Ties the observation of targets to the fragment's lifecycle.
 */
package quanonex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obvino.markdownhelperkeyboard.cursor_move_targets.ui.CursorMoveTargetPairsFragment

class CursorTargetCollector(
    private val fragment: CursorMoveTargetPairsFragment,
) {
    /**
     * フラグメントのライフサイクルに合わせてターゲットを監視
     */
    suspend fun collect() {
        // The block starts each time the fragment reaches STARTED and is cancelled when it stops;
        // collect stays suspended until the lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            observeTargets(fragment)
        }
    }
}
