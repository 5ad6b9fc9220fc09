package app.specialkey

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorFragment

internal suspend fun SumireSpecialKeyEditorFragment.collectWhileViewAlive() {
    // Collection is tied to the view lifecycle owner rather than the fragment's own lifecycle, while it
    // is at least STARTED.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectEditorState()
    }
}
