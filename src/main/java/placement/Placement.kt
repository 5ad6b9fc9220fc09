package placement

import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyboardLayoutItem

/** The layout editor's placement: what is being added, where, at what span and by which policy. */
sealed class PlacementMode {
    data object Idle : PlacementMode()
    data class AddKey(val span: NoopCallbacks, val policy: PlacementPolicy) : PlacementMode()
    data class AddSpacer(val span: NoopCallbacks, val policy: PlacementPolicy) : PlacementMode()
}

/** The span of an item to add, in grid units. */
data class NoopCallbacks(val rows: Int, val columns: Int)

/** Which way existing items give way to an inserted one. */
enum class PlacementPolicy { Auto2D, PreferHorizontal, PreferVertical }

/** Where an item goes: next to an item, around a row, at a row's end, in a new bottom row or at an exact cell. */
sealed class KeyItemAction {
    data class BeforeItem(val refId: String) : KeyItemAction()
    data class AfterItem(val refId: String) : KeyItemAction()
    data class AboveRow(val row: Int) : KeyItemAction()
    data class BelowRow(val row: Int) : KeyItemAction()
    data class RowEnd(val row: Int) : KeyItemAction()
    data class NewBottomRow(val column: Int) : KeyItemAction()
    data class Exact(val placement: GridPlacement) : KeyItemAction()
}

/** What chose a placement target: a tap on the keyboard or a nudge button. */
enum class KanaDirection { Tap, Nudge }

/** The pending insertion that the preview shows. */
data class PendingPlacement(
    val target: KeyItemAction,
    val span: NoopCallbacks,
    val policy: PlacementPolicy,
    val source: KanaDirection,
)

/** The item a placement inserts. */
data class PlacedItem(val item: KeyboardLayoutItem)

enum class InsertionMode {
    VerticalInsertion, BeforeItemInsertion, AfterItemInsertion, AboveRowInsertion, BelowRowInsertion,
    RowEndInsertion, NewBottomRowInsertion, Mixed2D, HorizontalInsertion, ExactEmptyPlacement
}

/** The last insertion: how it was made, the inserted item and the items it moved. */
data class InsertionCallback(val mode: InsertionMode?, val insertedId: String?, val affectedIds: Set<String>)

val NoInsertionCallback = InsertionCallback(null, null, emptySet())

/** The upper or lower half of a row that a single-unit key snaps to. */
enum class LeafSlot { S1, S2 }

enum class MoveDirection { LEFT, RIGHT, UP, DOWN }
