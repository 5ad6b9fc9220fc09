/*
 * Observes UI state only while the fragment is at least STARTED: collection is cancelled on stop
 * and restarted on the next start.
 */
package candidate.order.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obvino.markdownhelperkeyboard.candidate_order.ui.CandidateOrderOverrideFragment

suspend fun CandidateOrderOverrideFragment.LifecycleDestroyObserver() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        FragmentStateObserver()
    }
}
