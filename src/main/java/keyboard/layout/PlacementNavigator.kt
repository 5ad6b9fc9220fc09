package keyboard.layout

import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.KeyboardLayoutItem
import com.obvino.custom_keyboard.data.SpacerItem
import placement.KeyItemAction
import java.util.TreeMap
import kotlin.math.ceil

/**
 * The layout editor's drop targets and placement (LayoutUtils' kinds 24 and 26, written from its
 * companion's drop-target functions).
 */
class PlacementNavigator {
    // Every drop position of the layout, row by row: before and after each item, then the row's end.
    fun horizontalTargets(layout: KeyboardLayout): List<KeyItemAction> {
        val targets = ArrayList<KeyItemAction>()
        for ((row, rowItems) in TreeMap(layout.items.groupBy { it.placement.rowUnits })) {
            for (item in rowItems.sortedWith(compareBy({ it.placement.columnUnits }, { it.placement.rowUnits }))) {
                targets.add(KeyItemAction.BeforeItem(item.id))
                targets.add(KeyItemAction.AfterItem(item.id))
            }
            targets.add(KeyItemAction.RowEnd(row))
        }
        return targets
    }

    // Above and below each distinct start row, then a new bottom row.
    fun verticalTargets(layout: KeyboardLayout): List<KeyItemAction> = buildList {
        for (row in layout.items.map { it.placement.rowUnits }.distinct().sorted()) {
            add(KeyItemAction.AboveRow(row))
            add(KeyItemAction.BelowRow(row))
        }
        add(KeyItemAction.NewBottomRow(0))
    }

    // Cycles forward through the targets, staying on the last one; an unknown target restarts at the first.
    fun nextTarget(targets: List<KeyItemAction>, current: KeyItemAction): KeyItemAction {
        if (targets.isEmpty()) return current
        val index = targets.indexOf(current)
        if (index == -1) return targets.first()
        return targets[(index + 1).coerceAtMost(targets.lastIndex)]
    }

    fun <T> replaceEach(list: MutableList<T>, transform: (T) -> T) {
        for (i in list.indices) list[i] = transform(list[i])
    }

    // keyData uses half the units: the position is floored and the span rounded up.
    fun applyPlacement(item: KeyboardLayoutItem, placement: GridPlacement): KeyboardLayoutItem = when (item) {
        is SpacerItem -> item.copy(placement = placement)
        is KeyItem -> item.copy(
            keyData = item.keyData.copy(
                row = placement.rowUnits / 2,
                column = placement.columnUnits / 2,
                rowSpan = ceil(placement.rowSpanUnits / 2.0).toInt(),
                colSpan = ceil(placement.columnSpanUnits / 2.0).toInt()
            ),
            placement = placement
        )
    }
}
