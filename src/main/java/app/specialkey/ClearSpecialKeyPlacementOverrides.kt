/*
 * Deletes only the stored placement overrides for one target, keyed by its first component and the
 * name of its second.
 */
package app.specialkey

import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorViewModel

class ClearSpecialKeyPlacementOverrides(private val viewModel: SumireSpecialKeyEditorViewModel, private val target: SpecialKeyTarget) {
    suspend fun run() {
        viewModel.repository.clearPlacementOverrides(target.first, target.second.name)
    }
}
