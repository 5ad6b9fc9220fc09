package app.keyboard.editor

import com.obvino.custom_keyboard.data.KeyboardLayout
import placement.InsertionCallback
import placement.InsertionMode
import placement.LeafSlot
import placement.NoInsertionCallback
import placement.PendingPlacement
import placement.PlacementMode
import placement.PlacementPolicy

/**
 * The layout editor's state: the layout being edited with its name and options (A romaji, B direct
 * input, C flexible placement for a fixed layout), the add mode with its pending placement and
 * preview, the selected item, and the one-shot navigate-back and duplicate-name flags.
 */
data class FluidContext(
    val layout: KeyboardLayout = KeyboardLayout(keys = emptyList(), columnCount = 1, rowCount = 1),
    val hideContent: Boolean = true,
    val labelText: String = "",
    val isOptionA: Boolean = false,
    val isOptionB: Boolean = false,
    val isOptionC: Boolean = false,
    val selectedTab: EditorTab = EditorTab.Primary,
    val shouldNavigateBack: Boolean = false,
    val showDuplicateError: Boolean = false,
    val placementMode: PlacementMode = PlacementMode.Idle,
    val placementPolicy: PlacementPolicy = PlacementPolicy.PreferHorizontal,
    val pendingPlacement: PendingPlacement? = null,
    val previewLayout: KeyboardLayout? = null,
    val affectedItemIds: Set<String> = emptySet(),
    val insertedItemId: String? = null,
    val insertionMode: InsertionMode? = null,
    val insertionCallback: InsertionCallback = NoInsertionCallback,
    val selectedItemId: String? = null,
    val leafSlot: LeafSlot = LeafSlot.S1,
) {
    /** The keyboard shows labels on the primary tab and flick outputs on the secondary one. */
    val flickDisplayMode: EditorTab get() = selectedTab
}

enum class EditorTab { Primary, Secondary }
