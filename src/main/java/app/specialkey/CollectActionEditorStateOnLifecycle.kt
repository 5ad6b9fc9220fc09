/*
 * Collects editor state only while the fragment's view is at least STARTED; collection restarts on
 * each start and is cancelled when the view stops.
 */
package app.specialkey

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyActionEditorFragment

class CollectActionEditorStateOnLifecycle(private val fragment: SumireSpecialKeyActionEditorFragment) {
    suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectActionEditorState(fragment).run()
        }
    }
}
