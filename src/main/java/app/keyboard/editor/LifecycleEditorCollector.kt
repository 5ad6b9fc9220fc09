/*
 * Runs TransportMode each time the fragment's view lifecycle reaches STARTED and cancels it when
 * the view drops below STARTED, suspending until the view is destroyed.
 */
package app.keyboard.editor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorFragment

internal suspend fun lifecycleEditorCollector(editorFragment: KeyboardEditorFragment) {
    editorFragment.viewLifecycleOwner.repeatOnLifecycle(
        Lifecycle.State.STARTED,
        TransportMode(editorFragment)
    )
}
