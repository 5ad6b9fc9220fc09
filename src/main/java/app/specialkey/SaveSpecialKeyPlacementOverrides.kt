/*
 * Replaces the stored placement overrides with the row, column and span units of each special key
 * in a layout, all stamped with the current time.
 */
package app.specialkey

import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.markdownhelperkeyboard.sumire_special_key.ui.SumireSpecialKeyEditorViewModel
import app.keyboard.query.KeyLayoutEntity

class SaveSpecialKeyPlacementOverrides(private val viewModel: SumireSpecialKeyEditorViewModel, private val layout: KeyboardLayout, private val target: SpecialKeyTarget) {
    suspend fun run() {
        // Only special keys with a non-blank keyId are kept, so the empty-string fallback below
        // never applies; a layout with no such keys sends an empty list.
        val entities = layout.items.filterIsInstance<KeyItem>().filter { it.keyData.isSpecialKey && !it.keyData.keyId.isNullOrBlank() }.map { keyItem ->
            KeyLayoutEntity(target.first, target.second.name, keyItem.keyData.keyId ?: "", keyItem.placement.rowUnits, keyItem.placement.columnUnits, keyItem.placement.rowSpanUnits, keyItem.placement.columnSpanUnits, System.currentTimeMillis())
        }
        viewModel.repository.replacePlacementOverrides(entities)
    }
}
