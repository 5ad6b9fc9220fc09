package app.keyboard.editor

import com.obvino.markdownhelperkeyboard.custom_keyboard.ui.KeyboardEditorFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The block repeated while the editor's view is started: it runs both state collectors. */
internal class TransportMode(private val fragment: KeyboardEditorFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { startEditorCollector(fragment) }
        scope.launch { stopEditorCollector(fragment) }
    }
}
