/*
 * Collects templates while the view lifecycle is at least STARTED, cancelling below that state and
 * restarting on return.
 */
package gemma.template

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obvino.markdownhelperkeyboard.gemma.ui.GemmaPromptTemplateFragment

suspend fun GemmaPromptTemplateFragment.templateLifecycleContinuation() {
    viewLifecycleOwner.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        loadTemplatesContinuation()
    }
}
