/*
 * Deletes both the stored placement overrides and the action overrides for one target, using the
 * target's first component and the name of its second component as the key.
 */
package app.specialkey

import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorViewModel

class ClearSpecialKeyActionOverrides(private val viewModel: SumireSpecialKeyEditorViewModel, private val target: SpecialKeyTarget) {
    // Placement overrides are cleared before the action overrides.
    suspend fun run() {
        viewModel.repository.clearPlacementOverrides(target.first, target.second.name)
        viewModel.repository.clearActionOverrides(target.first, target.second.name)
    }
}
