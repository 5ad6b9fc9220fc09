/*
 * Merges the placement-override and action-override streams for one layout type and input mode,
 * and passes each combined pair to the view model.
 */
package app.specialkey

import com.obvino.custom_keyboard.data.KeyboardInputMode
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorViewModel
import kotlinx.coroutines.flow.combine

class SpecialKeyOverridesLoader(private val viewModel: SumireSpecialKeyEditorViewModel, private val layoutType: String, private val inputMode: KeyboardInputMode) {
    suspend fun load() {
        // combine emits nothing until both flows have produced a value; after that, a change in
        // either flow is paired with the latest value of the other.
        combine(
            viewModel.repository.observePlacementOverrides(layoutType, inputMode.name),
            viewModel.repository.observeActionOverrides(layoutType, inputMode.name)
        ) { pRows, aRows ->
            Pair(pRows, aRows)
        }.collect { (placementRows, actionRows) ->
            viewModel.applyOverrides(layoutType, inputMode, placementRows, actionRows)
        }
    }
}
