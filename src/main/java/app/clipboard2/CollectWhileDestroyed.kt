/*
 * While the fragment's lifecycle is at least CREATED, collects the repository's itemsState into a
 * ClipboardItemsCollector, stopping below that state and restarting when it returns.
 */
package app.clipboard2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obvino.markdownhelperkeyboard.clipboard_history.ui.ClipboardHistoryFragment

suspend fun collectWhileDestroyed(fragment: ClipboardHistoryFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.CREATED){
        fragment.viewModel.repository.itemsState.collect(ClipboardItemsCollector(0, fragment))
    }
}
