/*
 * Keeps the keyboard layout editor's whole state in one MutableStateFlow of FluidContext, and each
 * action writes a modified copy back to it. moveSelection and setPolicy enter an add mode for keys
 * or spacers. select then builds a preview: it inserts one new item at a target, pushes existing
 * items aside, moves items until none overlap, and validates the result before publishing it.
 * Nothing changes the committed layout until finishPlacement adopts the preview or save stores it.
 * revert drops the preview but keeps the add mode. Companion helpers do the grid arithmetic, where
 * a placement unit is half a key cell (cell = unit / 2). load fills the state from the repository
 * once per id, and save writes it back through the same repository.
 */
package com.obvino.markdownhelperkeyboard.custom_keyboard.ui

import androidx.lifecycle.ViewModel
import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyData
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.KeyboardLayoutItem
import com.obvino.custom_keyboard.data.SpacerItem
import com.obvino.custom_keyboard.data.copyWithItems
import com.obvino.custom_keyboard.data.copyWithKeys
import com.obvino.custom_keyboard.data.hasPlacementIssues
import com.obvino.custom_keyboard.data.isPlacementOverlapping
import com.obvino.custom_keyboard.data.usesFlexiblePlacement
import com.obvino.custom_keyboard.data.withCanonicalFlexibleBounds
import com.obvino.custom_keyboard.layout.KeyboardDefaultLayouts
import app.keyboard.editor.EditorTab
import app.keyboard.editor.FluidContext
import editor.KanaFragmentComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import keyboard.layout.PlacementNavigator
import placement.InsertionCallback
import placement.InsertionMode
import placement.KanaDirection
import placement.KeyItemAction
import placement.LeafSlot
import placement.MoveDirection
import placement.NoInsertionCallback
import placement.NoopCallbacks
import placement.PendingPlacement
import placement.PlacedItem
import placement.PlacementMode
import placement.PlacementPolicy
import app.clipboard3.CustomKeyboardRepository
import java.util.UUID
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import com.obvino.custom_keyboard.data.KeyboardLayoutUsageMode
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository. The view model's coroutines run in viewModelScope, so they stop
 * when the view model is cleared.
 */
@HiltViewModel
class KeyboardEditorViewModel @Inject constructor(val repository: CustomKeyboardRepository) : ViewModel() {
    /** The state as the editor's collectors read it. */
    class StateSource(val flow: StateFlow<FluidContext>)

    /**
     * Serves as the placement engine inside select, where its replaceEach and applyPlacement
     * rewrite the positions of items in the working list.
     */
    private val columnLayout = PlacementNavigator()
    /**
     * Used only by nudge, to list horizontal and vertical targets and to step forward through
     * them.
     */
    private val rowLayout = PlacementNavigator()

    /**
     * Public and mutable. Methods here replace the whole FluidContext with a copy rather than
     * changing fields inside it.
     */
    val uiState = MutableStateFlow(FluidContext())

    /**
     * Read-only view of uiState, so collectors see the same values without being able to write.
     */
    val editorStateSource = StateSource(uiState.asStateFlow())

    /**
     * Id of the stored layout this editor is bound to. load skips a repeated id; save passes it
     * (or -1 when null) and then replaces it with the id the repository returns.
     */
    var lastId: Long? = null

    /**
     * Five template layouts, each built eagerly when the view model is constructed and paired with
     * a fixed number.
     */
    val templates = listOf(
        KanaFragmentComponent(2132018858, KeyboardDefaultLayouts.createFlickKanaTemplateLayout(true)),
        KanaFragmentComponent(2132018857, KeyboardDefaultLayouts.createFlickEnglishTemplateLayout(true, false)),
        KanaFragmentComponent(2132018860, KeyboardDefaultLayouts.createQwertyTemplateLayout()),
        KanaFragmentComponent(2132018856, KeyboardDefaultLayouts.createEmpty5x4FlexibleTemplateLayout()),
        KanaFragmentComponent(2132018859, KeyboardDefaultLayouts.createNumberTemplateLayout()),
    )

    companion object {
        // Upper bound on single moves during overlap resolution in select; reaching it throws
        // instead of looping forever.
        private const val MAX_DEPTH = 100_000

        // Thrown when the finished preview still reports placement issues against its own
        // recomputed bounds.
        private const val NO_OVERLAP_ERROR_MESSAGE = "Constructed flexible placement failed internal consistency check."

        private const val DEPTH_ERROR_MESSAGE = "Flexible placement overlap resolution exceeded safety guard."

        // Thrown by the require in select when the committed layout has an item with zero or
        // negative span.
        private const val POSITIVE_SPAN_ERROR_MESSAGE = "Broken layout contains non-positive item span."

        // Grows the unit counts to cover every item's far edge and the target size, and derives
        // the cell counts from them. Example: a non-qwerty layout without the flexible flag whose
        // items reach row unit 7 and column unit 19 gets units 7x19, rowCount (7+1)/2 = 4 and
        // columnCount 10. Counts never end below the items' own extent. An empty layout falls back
        // to 1 on each axis.
        fun expandTemplate(layout: KeyboardLayout): KeyboardLayout {
            val currentMaxRow =
                layout.items.maxOfOrNull { it.placement.rowUnits + it.placement.rowSpanUnits } ?: 1
            val currentMaxCol =
                layout.items.maxOfOrNull { it.placement.columnUnits + it.placement.columnSpanUnits }
                    ?: 1
            val templateLayout = KeyboardDefaultLayouts.createQwertyTemplateLayout()
            // An item counts as qwerty when its id, or its key's id, starts with "qwerty_". The
            // layout is then sized at least to the qwerty template's unit counts.
            val hasQwertyItems =
                layout.items.any { it.id.startsWith("qwerty_") || (it as? KeyItem)?.keyData?.keyId?.startsWith("qwerty_") == true }
            val targetColUnits =
                if (hasQwertyItems) templateLayout.columnUnitCount else if (layout.isFlexiblePlacementLayout) layout.columnUnitCount else 1
            val targetRowUnits =
                if (hasQwertyItems) templateLayout.rowUnitCount else if (layout.isFlexiblePlacementLayout) layout.rowUnitCount else 1
            val totalColUnits = maxOf(currentMaxCol, targetColUnits, 1)
            val totalRowUnits = maxOf(currentMaxRow, targetRowUnits, 1)
            // Two units make one cell, and the division rounds up so that an odd unit count still
            // gets a final cell: 19 units give 10 columns.
            val requiredWidth = (totalColUnits + 1) / 2
            val requiredHeight = (totalRowUnits + 1) / 2
            return layout.copy(
                columnCount = requiredWidth,
                rowCount = requiredHeight,
                columnUnitCount = totalColUnits,
                rowUnitCount = totalRowUnits
            )
        }

        // Fallback target for select. It picks the row end at the largest starting row unit of any
        // item, or an exact 1x1 spot at the origin when there are no items.
        fun rowAnchor(layout: KeyboardLayout): KeyItemAction =
            layout.items.maxOfOrNull { it.placement.rowUnits }
                ?.let(KeyItemAction::RowEnd)
                ?: KeyItemAction.Exact(GridPlacement(0, 0, 1, 1))

        // Lists every (row, column) cell covered by the key, row by row. Example: row 1, column 2,
        // rowSpan 1, colSpan 2 gives (1,2) and (1,3). A zero span yields an empty list.
        fun occupiedCells(keyData: KeyData): List<Pair<Int, Int>> {
            val cells = ArrayList<Pair<Int, Int>>()
            for (row in keyData.row until keyData.row + keyData.rowSpan) {
                for (column in keyData.column until keyData.column + keyData.colSpan) {
                    cells.add(row to column)
                }
            }
            return cells
        }

        // An id matches either the layout item's own id or, for a key, the key id inside its key
        // data.
        fun matchesId(item: KeyboardLayoutItem, id: String): Boolean =
            item.id == id || (item is KeyItem && item.keyData.keyId == id)

        // Set version of matchesId; a key whose key id is null is matched only by its item id.
        fun matchesAnyId(item: KeyboardLayoutItem, ids: Set<String>): Boolean {
            if (item.id in ids) return true
            if (item is KeyItem) {
                val keyId = item.keyData.keyId
                if (keyId != null && keyId in ids) return true
            }
            return false
        }

        // Spacers just take the new placement. Keys also get their cell fields from the units:
        // starts are halved and rounded down, spans halved and rounded up. Example: rowUnits 3
        // with rowSpanUnits 3 becomes row 1 with rowSpan 2.
        fun withPlacement(
            item: KeyboardLayoutItem,
            placement: GridPlacement
        ): KeyboardLayoutItem = when (item) {
            is SpacerItem -> item.copy(
                placement = placement
            )

            is KeyItem -> item.copy(
                keyData = item.keyData.copy(
                    row = placement.rowUnits / 2,
                    column = placement.columnUnits / 2,
                    rowSpan = (placement.rowSpanUnits + 1) / 2,
                    colSpan = (placement.columnSpanUnits + 1) / 2
                ),
                placement = placement
            )
        }

        // Returns null when hasPlacementIssues finds a problem against the layout's own unit
        // counts. select treats null as "publish nothing".
        fun validLayoutOrNull(layout: KeyboardLayout): KeyboardLayout? =
            layout.takeUnless {
                it.items.hasPlacementIssues(it.rowUnitCount, it.columnUnitCount)
            }

        // Builds a blank-labelled PETAL_FLICK key at one cell with a fresh random key id.
        // removeItem uses it to refill the cells of a removed fixed-layout key.
        fun createEmptyKey(row: Int, column: Int): KeyData =
            KeyData(
                " ",
                row,
                column,
                true,
                keyId = UUID.randomUUID().toString(),
                keyType = KeyType.PETAL_FLICK
            )

        // Removes the unit range [start, end) on one axis, shrinking overlapping items and pulling later ones back.
        fun shiftItems(
            items: List<KeyboardLayoutItem>,
            start: Int,
            end: Int,
            isRow: Boolean
        ): List<KeyboardLayoutItem> {
            // Example: removing [2,4) from an item at 1 with span 4 (end 5) keeps 1 unit above and
            // 1 below, giving start 1 and span 2. An item at 2 with span 2 lies fully inside the
            // range, ends with span 0 and is dropped.
            val size = end - start
            return items.mapNotNull { item ->
                val placement = item.placement
                var newStart = if (isRow) placement.rowUnits else placement.columnUnits
                var newSpan = if (isRow) placement.rowSpanUnits else placement.columnSpanUnits
                val itemEnd = newStart + newSpan
                // Items that end at or before the range start are left untouched.
                if (itemEnd > start) {
                    // Items that start at or after the range end move back by the removed size: an
                    // item at 6 moves to 4 when [2,4) goes.
                    if (newStart >= end) {
                        newStart -= size
                    } else {
                        val deleteAbove = maxOf(0, start - newStart)
                        val deleteBelow = maxOf(0, itemEnd - end)
                        // An item starting inside the range is pulled to the range start. Example:
                        // an item at 3 with span 3 loses [2,4) and becomes start 2, span 2.
                        newStart = minOf(newStart, start)
                        newSpan = deleteAbove + deleteBelow
                    }
                }
                if (newSpan <= 0) null
                else {
                    withPlacement(
                        item = item,
                        placement = if (isRow) {
                            placement.copy(rowUnits = newStart, rowSpanUnits = newSpan)
                        } else {
                            placement.copy(columnUnits = newStart, columnSpanUnits = newSpan)
                        }
                    )
                }
            }
        }

        // Cuts items to a box of maxRows by maxCols units. Items that start outside the box are
        // dropped, and spans crossing its edge are trimmed. Example: maxRows 6 and an item at row
        // 4 with span 4 leaves a span of 2.
        fun clipItemsToRows(
            items: List<KeyboardLayoutItem>,
            maxRows: Int,
            maxCols: Int
        ): List<KeyboardLayoutItem> {
            return items.mapNotNull { item ->
                val placement = item.placement
                if (placement.rowUnits >= maxRows || placement.columnUnits >= maxCols) return@mapNotNull null
                val newRowSpan = minOf(placement.rowSpanUnits, maxRows - placement.rowUnits)
                val newColSpan = minOf(placement.columnSpanUnits, maxCols - placement.columnUnits)
                val clippedPlacement = placement.copy(
                    rowSpanUnits = newRowSpan,
                    columnSpanUnits = newColSpan
                )
                // The limit differences are at least 1 here, so this catches only items whose
                // original span was already zero or negative.
                if (clippedPlacement.rowSpanUnits <= 0 || clippedPlacement.columnSpanUnits <= 0) {
                    return@mapNotNull null
                }
                withPlacement(
                    item = item,
                    placement = clippedPlacement
                )
            }
        }

        // Only layouts that use flexible placement get canonical bounds; fixed layouts pass
        // through unchanged.
        fun normalizeFlexible(layout: KeyboardLayout): KeyboardLayout =
            if (layout.usesFlexiblePlacement()) {
                layout.withCanonicalFlexibleBounds()
            } else {
                layout
            }
    }

    /**
     * Enters the add-key mode with the given span and policy. It clears any pending placement,
     * preview, highlights and selection, so no preview exists until select runs.
     */
    fun moveSelection(size: NoopCallbacks, policy: PlacementPolicy) {
        uiState.update {
            it.copy(
                placementMode = PlacementMode.AddKey(
                    size,
                    policy
                ),
                pendingPlacement = null,
                previewLayout = null,
                affectedItemIds = emptySet(),
                insertedItemId = null,
                insertionMode = null,
                insertionCallback = NoInsertionCallback,
                selectedItemId = null
            )
        }
    }

    /**
     * Same as moveSelection, except that it enters the add-spacer mode.
     */
    fun setPolicy(size: NoopCallbacks, policy: PlacementPolicy) {
        uiState.update {
            it.copy(
                placementMode = PlacementMode.AddSpacer(
                    size,
                    policy
                ),
                pendingPlacement = null,
                previewLayout = null,
                affectedItemIds = emptySet(),
                insertedItemId = null,
                insertionMode = null,
                insertionCallback = NoInsertionCallback,
                selectedItemId = null
            )
        }
    }

    /**
     * Moves the pending target to a neighbouring target. RIGHT and DOWN use the navigator's
     * nextTarget; LEFT and UP step back through the same list.
     */
    fun nudge(direction: MoveDirection) {
        val currentState = uiState.value
        // Without a pending placement there is no current target, so the call does nothing.
        val loc = currentState.pendingPlacement ?: return
        val navigator = rowLayout
        val layout = currentState.layout
        val currentId = loc.target
        val nextId = when (direction) {

            MoveDirection.RIGHT -> {
                val ids = navigator.horizontalTargets(layout)
                navigator.nextTarget(ids, currentId)
            }

            MoveDirection.LEFT -> {
                val ids = navigator.horizontalTargets(layout)
                if (ids.isEmpty()) {
                    currentId
                } else {
                    // A current target missing from the list gives index -1, which wraps to the
                    // last entry just as the first entry does. With [a, b, c], a goes to c and b
                    // goes to a.
                    val idx = ids.indexOf(currentId)
                    if (idx <= 0) ids.last() else ids[idx - 1]
                }
            }

            MoveDirection.DOWN -> {
                val ids = navigator.verticalTargets(layout)
                navigator.nextTarget(ids, currentId)
            }

            MoveDirection.UP -> {
                val ids = navigator.verticalTargets(layout)
                if (ids.isEmpty()) {
                    currentId
                } else {
                    val idx = ids.indexOf(currentId)
                    if (idx <= 0) ids.last() else ids[idx - 1]
                }
            }
        }
        // Rebuilds the preview from the committed layout at the new target and tags it with the
        // Nudge direction.
        select(nextId, KanaDirection.Nudge)
    }

    /**
     * Keeps the selection only if some item matches by item id or key id; a null or unknown id
     * clears it.
     */
    fun selectItem(id: String?) {
        uiState.update { currentState ->
            if (id != null && currentState.layout.items.any { matchesId(it, id) }) {
                currentState.copy(
                    selectedItemId = id
                )
            } else {
                currentState.copy(
                    selectedItemId = null
                )
            }
        }
    }

    fun selectKana(leafSlot: LeafSlot) {
        // leafSlot must be written before select runs, because select reads it from uiState to
        // choose the half-row for a single-unit horizontal insertion.
        uiState.value = uiState.value.copy(
            leafSlot = leafSlot,
        )
        val pending = uiState.value.pendingPlacement
        // Re-runs the pending placement so the preview reflects the new slot. In Idle, or with
        // nothing pending, only the slot changes.
        if (pending != null && uiState.value.placementMode != PlacementMode.Idle) {
            select(pending.target, pending.source)
        }
    }

    /**
     * Swaps the policy in the add mode and in the pending operation, records it as the state's
     * placementPolicy, and then rebuilds the preview. In Idle the mode is kept as is, but
     * placementPolicy is still stored.
     */
    fun changePolicy(newPolicy: PlacementPolicy) {
        val currentState = uiState.value
        val newMode = when (val m = currentState.placementMode) {
            PlacementMode.Idle -> m
            is PlacementMode.AddKey -> PlacementMode.AddKey(m.span, newPolicy)
            is PlacementMode.AddSpacer -> PlacementMode.AddSpacer(m.span, newPolicy)
        }
        val newSavedOp = currentState.pendingPlacement?.copy(policy = newPolicy)
        uiState.value = currentState.copy(
            placementMode = newMode,
            pendingPlacement = newSavedOp,
            placementPolicy = newPolicy
        )
        val pending = uiState.value.pendingPlacement
        if (pending != null && uiState.value.placementMode != PlacementMode.Idle) {
            select(pending.target, pending.source)
        }
    }

    /**
     * Builds a preview of inserting one new key or spacer at loc; the committed layout is never
     * modified. It returns without change in Idle, for non-flexible layouts, or when the result
     * fails validation. It throws for a missing anchor item, non-positive spans, runaway overlap
     * resolution or leftover overlaps.
     */
    fun select(
        loc: KeyItemAction,
        selectionDirection: KanaDirection
    ) {
        val currentState = uiState.value
        val prevMode = currentState.placementMode
        if (prevMode == PlacementMode.Idle) return
        val baseLayout = currentState.layout
        if (!baseLayout.usesFlexiblePlacement()) return

        // A new preview item gets a fresh random id on every call and enters the layout only
        // through finishPlacement. A reference to it is therefore found only in previewLayout.
        val layoutIds = baseLayout.items.map(KeyboardLayoutItem::id).toSet()
        val previewLayout = currentState.previewLayout
        // An item reference that exists only in the preview is pinned to the preview item's cell.
        val selectedLoc: KeyItemAction = when {
            // When the preview lacks the item too, the target falls back to rowAnchor of the
            // committed layout.
            loc is KeyItemAction.BeforeItem && loc.refId !in layoutIds ->
                previewLayout?.items
                    ?.firstOrNull { it.id == loc.refId }
                    ?.let { KeyItemAction.Exact(it.placement) }
                    ?: rowAnchor(baseLayout)

            loc is KeyItemAction.AfterItem && loc.refId !in layoutIds ->
                previewLayout?.items
                    ?.firstOrNull { it.id == loc.refId }
                    ?.let { previewItem -> KeyItemAction.Exact(previewItem.placement) }
                    ?: rowAnchor(baseLayout)

            else -> loc
        }

        var placementTarget = selectedLoc
        if (baseLayout.usesFlexiblePlacement()) {
            val modeSpanAndPolicy = when (prevMode) {
                is PlacementMode.AddKey -> prevMode.span to prevMode.policy
                is PlacementMode.AddSpacer -> prevMode.span to prevMode.policy
                PlacementMode.Idle -> null
            }
            if (modeSpanAndPolicy != null) {
                val (modeSpan, modePolicy) = modeSpanAndPolicy
                // A single-unit key placed horizontally snaps to an exact cell in the selected half of the row.
                if (modePolicy == PlacementPolicy.PreferHorizontal && modeSpan == NoopCallbacks(1, 1)) {
                    // The NewBottomRow case takes the lowest item's bottom edge, or rowUnitCount
                    // when there are no items.
                    val anchorRow: Int? = when (selectedLoc) {
                        is KeyItemAction.BeforeItem ->
                            baseLayout.items
                                .firstOrNull { it.id == selectedLoc.refId }
                                ?.placement
                                ?.rowUnits

                        is KeyItemAction.AfterItem ->
                            baseLayout.items
                                .firstOrNull { it.id == selectedLoc.refId }
                                ?.placement
                                ?.rowUnits

                        is KeyItemAction.AboveRow ->
                            selectedLoc.row

                        is KeyItemAction.BelowRow ->
                            selectedLoc.row

                        is KeyItemAction.RowEnd ->
                            selectedLoc.row

                        is KeyItemAction.NewBottomRow ->
                            baseLayout.items
                                .maxOfOrNull { it.placement.rowUnits + it.placement.rowSpanUnits }
                                ?: baseLayout.rowUnitCount

                        is KeyItemAction.Exact ->
                            selectedLoc.placement.rowUnits
                    }
                    // Rounds the unit row down to the start of its cell, and S2 then picks the
                    // cell's second unit. Example: anchorRow 5 gives 4, and S2 makes it 5. With no
                    // anchor it uses row 0.
                    var targetRow = if (anchorRow != null) anchorRow / 2 * 2 else 0
                    when (currentState.leafSlot) {
                        LeafSlot.S1 -> Unit
                        LeafSlot.S2 -> targetRow++
                    }

                    val targetColumn = when (selectedLoc) {
                        is KeyItemAction.BeforeItem ->
                            baseLayout.items
                                .firstOrNull { it.id == selectedLoc.refId }
                                ?.placement
                                ?.columnUnits ?: 0

                        is KeyItemAction.AfterItem ->
                            baseLayout.items
                                .firstOrNull { it.id == selectedLoc.refId }
                                ?.placement
                                ?.let { it.columnUnits + it.columnSpanUnits } ?: 0

                        is KeyItemAction.RowEnd ->
                            baseLayout.items
                                .filter {
                                    // RowEnd uses the rightmost edge among the items that cover
                                    // targetRow, including items that only span into it from
                                    // above. With none it uses column 0.
                                    it.placement.rowUnits <= targetRow &&
                                            targetRow < it.placement.rowUnits + it.placement.rowSpanUnits
                                }
                                .maxOfOrNull { it.placement.columnUnits + it.placement.columnSpanUnits } ?: 0

                        is KeyItemAction.NewBottomRow ->
                            selectedLoc.column.coerceAtLeast(0)

                        is KeyItemAction.Exact ->
                            selectedLoc.placement.columnUnits

                        is KeyItemAction.AboveRow,
                        is KeyItemAction.BelowRow ->
                            0
                    }
                    // From here on the target is an exact spot, so the Exact branch below places
                    // the item without pushing anything first.
                    placementTarget = KeyItemAction.Exact(GridPlacement(targetRow, targetColumn, 1, 1))
                }
            }
        }

        val span = when (prevMode) {
            PlacementMode.Idle -> NoopCallbacks(1, 1)
            is PlacementMode.AddKey -> prevMode.span
            is PlacementMode.AddSpacer -> prevMode.span
        }
        val policy = when (prevMode) {
            PlacementMode.Idle -> PlacementPolicy.Auto2D
            is PlacementMode.AddKey -> prevMode.policy
            is PlacementMode.AddSpacer -> prevMode.policy
        }
        // Stored as pendingPlacement with the possibly rewritten target. Re-runs from selectKana
        // or changePolicy pass this target back in.
        val previewOperation = PendingPlacement(placementTarget, span, policy, selectionDirection)
        val previewKey = when (prevMode) {
            PlacementMode.Idle -> null

            is PlacementMode.AddKey -> {
                // The key's cell spans are the unit spans halved and rounded up, so 3 units become
                // 2 cells. Its 0,0 placement is a placeholder; the real spot comes from
                // applyPlacement further down.
                val keyId = "key_${UUID.randomUUID()}"
                val rowSpan = (span.rows + 1) / 2
                val colSpan = (span.columns + 1) / 2
                PlacedItem(
                    KeyItem(
                        id = keyId,
                        keyData = KeyData(
                            "",
                            0,
                            0,
                            false,
                            null,
                            rowSpan = rowSpan,
                            colSpan = colSpan,
                            keyId = keyId,
                            keyType = KeyType.NORMAL
                        ),
                        placement = GridPlacement(
                            0,
                            0,
                            span.rows,
                            span.columns
                        )
                    )
                )
            }

            is PlacementMode.AddSpacer -> {
                val spacerId = "spacer_${UUID.randomUUID()}"
                PlacedItem(
                    SpacerItem(
                        id = spacerId,
                        placement = GridPlacement(
                            0,
                            0,
                            span.rows,
                            span.columns
                        )
                    )
                )
            }
        }
        if (previewKey == null) return

        val engine = columnLayout
        // Works on a copy of the committed layout with canonical bounds; the require rejects items
        // with zero or negative span before any arithmetic.
        val targetLayout = baseLayout.withCanonicalFlexibleBounds()
        require(
            targetLayout.items.all {
                it.placement.rowSpanUnits > 0 && it.placement.columnSpanUnits > 0
            }
        ) { POSITIVE_SPAN_ERROR_MESSAGE }

        // Keeps each original placement by id so the set of moved items can be computed at the
        // end.
        val originalById = targetLayout.items.associateBy { it.id }
        val existingItems = targetLayout.items
        val placedItem = previewKey.item
        val rowSpanUnits = placedItem.placement.rowSpanUnits
        val columnSpanUnits = placedItem.placement.columnSpanUnits
        require(rowSpanUnits > 0 && columnSpanUnits > 0) { "Placement operation contains non-positive span." }

        val workingItems = existingItems.toMutableList()
        val insertedPlacement: GridPlacement
        val insertionMode: InsertionMode
        when (val target = placementTarget) {
            is KeyItemAction.BeforeItem -> {
                val anchorItem = workingItems.firstOrNull { it.id == target.refId }
                    ?: error("Missing target item '${target.refId}'.")
                val row = anchorItem.placement.rowUnits
                val column = anchorItem.placement.columnUnits
                // Pushes down every item at or below the anchor row whose unit columns intersect
                // [column, column + new width). Example: a 2-unit-wide insert at column 4 pushes
                // an item starting at column 5.
                if (policy == PlacementPolicy.PreferVertical) {
                    // Push items in the covered columns at or below the row down.
                    engine.replaceEach(workingItems) { item ->
                        val p = item.placement
                        if (p.rowUnits >= row && p.columnUnits < column + columnSpanUnits && column < p.columnUnits + p.columnSpanUnits) {
                            engine.applyPlacement(item, p.copy(rowUnits = p.rowUnits + rowSpanUnits))
                        } else {
                            item
                        }
                    }
                    insertedPlacement = GridPlacement(row, column, rowSpanUnits, columnSpanUnits)
                    insertionMode = InsertionMode.VerticalInsertion
                } else {
                    // Push items of the same row at or after the column to the right.
                    engine.replaceEach(workingItems) { item ->
                        val p = item.placement
                        // Only items that start exactly on the anchor row move right. Items
                        // reaching into the row from above stay put, and the overlap loop below
                        // handles any clash with them.
                        if (p.rowUnits == row && p.columnUnits >= column) {
                            engine.applyPlacement(item, p.copy(columnUnits = p.columnUnits + columnSpanUnits))
                        } else {
                            item
                        }
                    }
                    insertedPlacement = GridPlacement(row, column, rowSpanUnits, columnSpanUnits)
                    insertionMode = InsertionMode.BeforeItemInsertion
                }
            }

            is KeyItemAction.AfterItem -> {
                val anchorItem = workingItems.firstOrNull { it.id == target.refId }
                    ?: error("Missing target item '${target.refId}'.")
                if (policy == PlacementPolicy.PreferVertical) {
                    // Vertical insertion after an item goes directly below the anchor's bottom
                    // edge, in the anchor's column.
                    val row = anchorItem.placement.rowUnits + anchorItem.placement.rowSpanUnits
                    val column = anchorItem.placement.columnUnits
                    engine.replaceEach(workingItems) { item ->
                        val p = item.placement
                        if (p.rowUnits >= row && p.columnUnits < column + columnSpanUnits && column < p.columnUnits + p.columnSpanUnits) {
                            engine.applyPlacement(item, p.copy(rowUnits = p.rowUnits + rowSpanUnits))
                        } else {
                            item
                        }
                    }
                    insertedPlacement = GridPlacement(row, column, rowSpanUnits, columnSpanUnits)
                    insertionMode = InsertionMode.VerticalInsertion
                } else {
                    val row = anchorItem.placement.rowUnits
                    // Horizontal insertion after an item starts at the anchor's right edge.
                    val column = anchorItem.placement.columnUnits + anchorItem.placement.columnSpanUnits
                    engine.replaceEach(workingItems) { item ->
                        val p = item.placement
                        if (p.rowUnits == row && p.columnUnits >= column) {
                            engine.applyPlacement(item, p.copy(columnUnits = p.columnUnits + columnSpanUnits))
                        } else {
                            item
                        }
                    }
                    insertedPlacement = GridPlacement(row, column, rowSpanUnits, columnSpanUnits)
                    insertionMode = InsertionMode.AfterItemInsertion
                }
            }

            is KeyItemAction.AboveRow -> {
                val row = target.row
                // Push every item at or below the row down.
                engine.replaceEach(workingItems) { item ->
                    val p = item.placement
                    if (p.rowUnits >= row) engine.applyPlacement(item, p.copy(rowUnits = p.rowUnits + rowSpanUnits)) else item
                }
                // Row insertions always start at column 0.
                insertedPlacement = GridPlacement(row, 0, rowSpanUnits, columnSpanUnits)
                insertionMode = InsertionMode.AboveRowInsertion
            }

            is KeyItemAction.BelowRow -> {
                // The insertion row is the deepest bottom edge among items that start on
                // target.row. Example: items there with spans 2 and 4 at row 2 give row 6. With
                // none it uses target.row itself.
                val row = workingItems
                    .filter { it.placement.rowUnits == target.row }
                    .maxOfOrNull { it.placement.rowUnits + it.placement.rowSpanUnits } ?: target.row
                engine.replaceEach(workingItems) { item ->
                    val p = item.placement
                    if (p.rowUnits >= row) engine.applyPlacement(item, p.copy(rowUnits = p.rowUnits + rowSpanUnits)) else item
                }
                insertedPlacement = GridPlacement(row, 0, rowSpanUnits, columnSpanUnits)
                insertionMode = InsertionMode.BelowRowInsertion
            }

            is KeyItemAction.RowEnd -> {
                // Appends at the right edge of the items that start on target.row, or at column 0;
                // no existing item is pushed.
                val column = workingItems
                    .filter { it.placement.rowUnits == target.row }
                    .maxOfOrNull { it.placement.columnUnits + it.placement.columnSpanUnits } ?: 0
                insertedPlacement = GridPlacement(target.row, column, rowSpanUnits, columnSpanUnits)
                insertionMode = InsertionMode.RowEndInsertion
            }

            is KeyItemAction.NewBottomRow -> {
                // Goes below the lowest item's bottom edge, or row 0 when there are no items. A
                // negative column is clamped to 0.
                val row = workingItems
                    .maxOfOrNull { it.placement.rowUnits + it.placement.rowSpanUnits } ?: 0
                val column = target.column.coerceAtLeast(0)
                insertedPlacement = GridPlacement(row, column, rowSpanUnits, columnSpanUnits)
                insertionMode = InsertionMode.NewBottomRowInsertion
            }

            is KeyItemAction.Exact -> {
                // Keeps the target's position but uses the new item's spans. The mode only records
                // whether the spot was free or clashed, and which policy will resolve the clash.
                insertedPlacement = target.placement.copy(
                    rowSpanUnits = rowSpanUnits,
                    columnSpanUnits = columnSpanUnits
                )
                insertionMode = if (existingItems.any { isPlacementOverlapping(it.placement, insertedPlacement) }) {
                    when (policy) {
                        PlacementPolicy.Auto2D -> InsertionMode.Mixed2D
                        PlacementPolicy.PreferHorizontal -> InsertionMode.HorizontalInsertion
                        PlacementPolicy.PreferVertical -> InsertionMode.VerticalInsertion
                    }
                } else {
                    InsertionMode.ExactEmptyPlacement
                }
            }
        }

        // The inserted item is placed at its computed spot and put first in the working list.
        val itemsWithInsertedItem =
            (listOf(engine.applyPlacement(placedItem, insertedPlacement)) + workingItems).toMutableList()
        val insertedId = placedItem.id
        var depth = 0
        // Repeatedly move one of the first overlapping pair away until nothing overlaps.
        resolution@ while (true) {
            // The list is re-sorted by row, column and id on every pass, so the first overlapping
            // pair found is deterministic.
            val sortedItems = itemsWithInsertedItem.sortedWith(
                compareBy<KeyboardLayoutItem>(
                    { it.placement.rowUnits },
                    { it.placement.columnUnits },
                    { it.id }
                )
            )

            for (firstIndex in sortedItems.indices) {
                for (secondIndex in firstIndex + 1 until sortedItems.size) {
                    val first = sortedItems[firstIndex]
                    val second = sortedItems[secondIndex]

                    if (!isPlacementOverlapping(first.placement, second.placement)) {
                        continue
                    }

                    // The inserted item never moves when it is in the pair. Between two existing
                    // items, the later one in sort order moves.
                    val movable =
                        if (first.id == insertedId) {
                            second
                        } else if (second.id == insertedId) {
                            first
                        } else {
                            second
                        }

                    val fixed = if (movable.id == first.id) second else first
                    // PreferVertical moves the item below the fixed one's bottom edge. Auto2D and
                    // PreferHorizontal move it to the fixed one's right edge, and the other
                    // coordinate is kept. Example: a fixed item at columnUnits 2 with span 3 sends
                    // the movable one to column 5.
                    val newPlacement =
                        when (policy) {
                            PlacementPolicy.PreferVertical -> movable.placement.copy(
                                rowUnits = fixed.placement.rowUnits + fixed.placement.rowSpanUnits
                            )

                            else -> movable.placement.copy(
                                columnUnits = fixed.placement.columnUnits + fixed.placement.columnSpanUnits
                            )
                        }
                    // The sorted list is a snapshot, so the item is found by id in the live list
                    // before it is replaced.
                    val movableIndex = itemsWithInsertedItem.indexOfFirst { it.id == movable.id }
                    itemsWithInsertedItem[movableIndex] = engine.applyPlacement(movable, newPlacement)
                    depth++
                    if (depth >= MAX_DEPTH) {
                        error(DEPTH_ERROR_MESSAGE)
                    }
                    // The scan restarts from the beginning after every single move, because that
                    // move can create new overlaps.
                    continue@resolution
                }
            }
            // Reached only after a full scan finds no overlapping pair.
            break
        }

        // Each item goes through applyPlacement once more with its final placement, and then in
        // the same row, column and id order.
        val finalItems = itemsWithInsertedItem
            .map { engine.applyPlacement(it, it.placement) }
            .sortedWith(
                compareBy<KeyboardLayoutItem>(
                    { it.placement.rowUnits },
                    { it.placement.columnUnits },
                    { it.id }
                )
            )
        // Bounds are recomputed around the final items. Any placement issue against those bounds
        // is treated as a failure and thrown.
        val consistentLayout = targetLayout.copyWithItems(finalItems).withCanonicalFlexibleBounds()
        if (finalItems.hasPlacementIssues(consistentLayout.rowUnitCount, consistentLayout.columnUnitCount)) {
            error(NO_OVERLAP_ERROR_MESSAGE)
        }

        // The moved set is the original items whose placement changed. The inserted item is never
        // in it, because it is absent from originalById.
        val affectedIds = finalItems
            .filter { item ->
                originalById[item.id]?.placement != null &&
                        originalById[item.id]?.placement != item.placement
            }
            .map(KeyboardLayoutItem::id)
            .toSet()
        val callbackInsertedItemId = placedItem.id
        // If validation fails, nothing is written, and any earlier preview stays in the state.
        val validLayout = validLayoutOrNull(normalizeFlexible(consistentLayout)) ?: return
        // Only preview fields change; the committed layout and the selection stay as they were.
        uiState.value = currentState.copy(
            pendingPlacement = previewOperation,
            previewLayout = validLayout,
            affectedItemIds = affectedIds,
            insertedItemId = callbackInsertedItemId,
            insertionMode = insertionMode,
            insertionCallback = InsertionCallback(insertionMode, callbackInsertedItemId, affectedIds)
        )
    }

    /** Loads the stored layout [layoutId] once (the key editor comes back to the same state); -1 starts empty. */
    fun load(layoutId: Long) {
        // lastId is set before the coroutine starts, so a repeated call for the same id returns at
        // once even while the first load is still running.
        if (lastId == layoutId) return
        lastId = layoutId
        viewModelScope.launch {
            // The id -1 skips the lookup, and a missing record behaves the same way: only
            // hideContent is cleared.
            val full = if (layoutId == -1L) null else repository.dao.getLayoutById(layoutId)
            uiState.update { state ->
                if (full == null) return@update state.copy(hideContent = false)
                val layout = CustomKeyboardRepository.toKeyboardLayout(full)
                state.copy(
                    layout = if (layout.usesFlexiblePlacement()) expandTemplate(layout) else layout,
                    labelText = full.layout.name, isOptionA = layout.isRomaji, isOptionB = layout.isDirectMode,
                    hideContent = false
                )
            }
        }
    }

    fun setName(name: String) = uiState.update { it.copy(labelText = name) }

    /**
     * Maps romaji, direct and flexible to isOptionA, isOptionB and isOptionC; save reads these
     * three fields.
     */
    fun setOptions(romaji: Boolean, direct: Boolean, flexible: Boolean) =
        uiState.update { it.copy(isOptionA = romaji, isOptionB = direct, isOptionC = flexible) }

    /**
     * Unlike the other options, this one writes straight into the layout's usage mode.
     */
    fun setNumberMode(number: Boolean) = uiState.update {
        it.copy(layout = it.layout.copy(usageMode = if (number) KeyboardLayoutUsageMode.Number else KeyboardLayoutUsageMode.Normal))
    }

    fun selectTab(tab: EditorTab) = uiState.update { it.copy(selectedTab = tab) }

    /** Drops the pending placement and its preview; the add mode stays. */
    fun revert() = uiState.update {
        // placementMode is left unchanged, so the next select can build a new preview.
        it.copy(pendingPlacement = null, previewLayout = null, affectedItemIds = emptySet(), insertedItemId = null,
            insertionMode = null, insertionCallback = NoInsertionCallback)
    }

    /** Ends the add mode; a previewed insertion becomes part of the layout. */
    fun finishPlacement() = uiState.update {
        // With no preview, the committed layout stays as it is and only the mode returns to Idle.
        it.copy(layout = it.previewLayout ?: it.layout, placementMode = PlacementMode.Idle, pendingPlacement = null,
            previewLayout = null, affectedItemIds = emptySet(), insertedItemId = null, insertionMode = null,
            insertionCallback = NoInsertionCallback)
    }

    /** Removes the item with [id] (a fixed layout's key leaves empty keys in its cells) and its flick maps. */
    fun removeItem(id: String) = uiState.update { state ->
        val layout = state.layout
        // Flexible layouts drop every item that matches by item id or key id.
        val removed = if (layout.usesFlexiblePlacement()) {
            layout.copyWithItems(layout.items.filterNot { matchesId(it, id) })
        } else {
            // Fixed layouts look the key up by key id only; if nothing matches, the state is
            // returned unchanged.
            val key = layout.keys.firstOrNull { it.keyId == id } ?: return@update state
            // Each covered cell gets its own blank key, so removing a key spanning two columns
            // leaves two 1x1 blanks.
            layout.copyWithKeys(layout.keys - key + occupiedCells(key).map { (row, column) -> createEmptyKey(row, column) })
        }
        // The flick maps lose their entry under this id in both branches, and the selection is
        // cleared.
        state.copy(
            layout = removed.copy(
                flickKeyMaps = layout.flickKeyMaps - id, circularFlickKeyMaps = layout.circularFlickKeyMaps - id,
                twoStepFlickKeyMaps = layout.twoStepFlickKeyMaps - id, longPressFlickKeyMaps = layout.longPressFlickKeyMaps - id,
                twoStepLongPressKeyMaps = layout.twoStepLongPressKeyMaps - id
            ),
            selectedItemId = null
        )
    }

    /** In the add mode: removes the item that the pending placement is anchored to. */
    fun removeTargetItem() {
        // Only targets anchored to an item name something to delete. Row targets, exact targets or
        // no pending placement end the call.
        val id = when (val target = uiState.value.pendingPlacement?.target) {
            is KeyItemAction.BeforeItem -> target.refId
            is KeyItemAction.AfterItem -> target.refId
            else -> return
        }
        // The preview that refers to the item is dropped first. The add mode stays, but no new
        // preview exists until select runs again.
        revert()
        removeItem(id)
    }

    /**
     * Stores the layout (with the preview, the options and the name) into the user-made keyboards;
     * a name that another keyboard has raises the duplicate-name flag instead.
     */
    fun save() {
        val state = uiState.value
        // A pending preview is saved in place of the committed layout, and the romaji and direct
        // options are written into it.
        var layout = (state.previewLayout ?: state.layout).copy(isRomaji = state.isOptionA, isDirectMode = state.isOptionB)
        if (state.isOptionC && !layout.usesFlexiblePlacement()) {
            // Converts a fixed layout to flexible by doubling every cell value into units, using
            // the key id or else the label as the item id. Example: row 1, column 2, span 1x2
            // becomes GridPlacement(2, 4, 2, 4).
            layout = layout.copy(isFlexiblePlacementLayout = true, items = layout.keys.map { key ->
                KeyItem(key.keyId ?: key.label, key, GridPlacement(key.row * 2, key.column * 2, key.rowSpan * 2, key.colSpan * 2))
            })
        }
        viewModelScope.launch {
            // The name is trimmed before saving, and -1 is passed when no id has been loaded or
            // saved yet.
            val id = repository.saveLayout(lastId ?: -1L, state.labelText.trim(), layout)
            // A null id sets the error flag and leaves the editor in place, with lastId unchanged.
            if (id == null) {
                uiState.update { it.copy(showDuplicateError = true) }
            } else {
                // Later saves from this editor pass the returned id.
                lastId = id
                uiState.update { it.copy(shouldNavigateBack = true) }
            }
        }
    }
}
