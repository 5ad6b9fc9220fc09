package app.specialkey

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorFragment

internal suspend fun SumireSpecialKeyEditorFragment.collectWhileViewAlive() {
    // Collection is tied to the view lifecycle owner rather than the fragment's own lifecycle.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.DESTROYED) {
        collectEditorState()
    }
}
