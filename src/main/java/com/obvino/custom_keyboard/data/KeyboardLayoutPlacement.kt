package com.obvino.custom_keyboard.data

/** Grid-unit helpers of flexible layouts (the editor's placement and the key editor's resize). */

/** The layout with [items] as its placed items and their keys as [KeyboardLayout.keys]. */
fun KeyboardLayout.copyWithItems(items: List<KeyboardLayoutItem>): KeyboardLayout =
    copy(items = items, keys = items.filterIsInstance<KeyItem>().map { it.keyData })

/** The layout with [keys]; a flexible layout keeps each key's item, placed from the key's cells. */
fun KeyboardLayout.copyWithKeys(keys: List<KeyData>): KeyboardLayout {
    if (!usesFlexiblePlacement()) return copy(keys = keys)
    val byId = items.associateBy { it.id }
    val keyItems = keys.map { key ->
        val placement = (byId[key.keyId] as? KeyItem)?.placement
            ?: GridPlacement(key.row * 2, key.column * 2, key.rowSpan * 2, key.colSpan * 2)
        KeyItem(key.keyId ?: key.label, key, placement)
    }
    return copy(keys = keys, items = keyItems + items.filterIsInstance<SpacerItem>())
}

/** True when the two placements share at least one unit. */
fun isPlacementOverlapping(a: GridPlacement, b: GridPlacement): Boolean =
    a.rowUnits < b.rowUnits + b.rowSpanUnits && b.rowUnits < a.rowUnits + a.rowSpanUnits &&
        a.columnUnits < b.columnUnits + b.columnSpanUnits && b.columnUnits < a.columnUnits + a.columnSpanUnits

/** True when an item has no area, lies outside the grid or overlaps another. */
fun hasPlacementIssues(items: List<KeyboardLayoutItem>, rowUnits: Int, columnUnits: Int): Boolean =
    items.withIndex().any { (i, item) ->
        val p = item.placement
        p.rowSpanUnits <= 0 || p.columnSpanUnits <= 0 || p.rowUnits < 0 || p.columnUnits < 0 ||
            p.rowUnits + p.rowSpanUnits > rowUnits || p.columnUnits + p.columnSpanUnits > columnUnits ||
            items.drop(i + 1).any { isPlacementOverlapping(p, it.placement) }
    }

@JvmName("listHasPlacementIssues")
fun List<KeyboardLayoutItem>.hasPlacementIssues(rowUnits: Int, columnUnits: Int): Boolean =
    hasPlacementIssues(this, rowUnits, columnUnits)

/** A flexible layout whose unit and cell counts are just the items' farthest edges. */
fun KeyboardLayout.withCanonicalFlexibleBounds(): KeyboardLayout {
    if (!isFlexiblePlacementLayout || items.isEmpty()) return this
    val rowUnits = items.maxOf { it.placement.rowUnits + it.placement.rowSpanUnits }
    val columnUnits = items.maxOf { it.placement.columnUnits + it.placement.columnSpanUnits }
    return copy(
        rowUnitCount = rowUnits, columnUnitCount = columnUnits,
        rowCount = rowUnits.toCellSpanCeilFromGridUnits(), columnCount = columnUnits.toCellSpanCeilFromGridUnits()
    )
}

/** Cells covering this many grid units (two units a cell, rounded up). */
fun Int.toCellSpanCeilFromGridUnits(): Int = (this + 1) / 2

/** The key placed at [placement]'s cells. */
fun KeyData.withCompatibleSpanFrom(placement: GridPlacement): KeyData = copy(
    row = placement.rowUnits / 2, column = placement.columnUnits / 2,
    rowSpan = placement.rowSpanUnits.toCellSpanCeilFromGridUnits(),
    colSpan = placement.columnSpanUnits.toCellSpanCeilFromGridUnits()
)
