package shortcutsetting

import app.cards.ManagementItem

/** The toolbar editor's state: the buttons in order, the ones that can still be added, and whether more than one is set. */
data class ShortcutState(
    val shortcuts: List<ManagementItem> = emptyList(),
    val availableItems: List<ManagementItem> = emptyList(),
    val isMultiSelectable: Boolean = false,
)
