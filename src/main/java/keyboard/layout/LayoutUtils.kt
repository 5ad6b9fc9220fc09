/*
 * Implements a set of playback, timing, output, gesture and view-host callbacks and adds static
 * helpers for tab-indicator geometry, key style and filter lookup, and drag-and-drop placement on
 * a grid keyboard layout. Most callbacks do nothing or pass values through, and the output-sink
 * calls branch on kind. For dropping, resolveDropTarget turns a pointer position in pixels into
 * grid units, groups items into row bands, and picks a DropTarget. dropTargetsInOrder and
 * nextDropTarget let a caller step through targets one at a time, and withPlacement writes a
 * chosen grid placement back into an item.
 */
package keyboard.layout

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import anim.Interpolation
import com.google.android.material.tabs.TabLayout
import com.obvino.core.domain.key.Key
import com.obvino.core.domain.listener.FlickListener
import com.obvino.core.domain.listener.LongPressListener
import com.obvino.core.domain.state.GestureType
import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.KeyboardLayoutItem
import com.obvino.custom_keyboard.data.SpacerItem
import com.obvino.custom_keyboard.data.withCanonicalFlexibleBounds
import drop.AfterKey
import drop.BeforeKey
import drop.DropPolicy
import drop.DropTarget
import drop.EmptyCell
import drop.InsertRowAbove
import drop.InsertRowBelow
import drop.NewRow
import drop.RowBand
import drop.RowEnd
import extract.DiscardingTrackWriter
import extract.OutputListener
import extract.OutputSink
import extract.SeekIndex
import extract.TrackWriter
import playback.PlaybackCallback
import settings.KeyFilter
import settings.KeyStyle
import tabs.TabViewImpl
import timing.TimeMapper
import util.ViewUnits
import viewcompat.ViewCompatApi30
import viewcompat.ViewCompatLegacy
import viewcompat.ViewHost
import java.util.TreeMap
import kotlin.math.ceil
import kotlin.math.floor

/**
 * kind is fixed at construction and switches setSeekIndex, endTracks and track: a value of 13
 * makes each throw UnsupportedOperationException, and any other value makes them quietly succeed.
 */
open class LayoutUtils(@JvmField val kind: Int) :
    PlaybackCallback,
    TimeMapper,
    OutputSink,
    OutputListener,
    FlickListener,
    LongPressListener,
    ViewHost {

    /**
     * Uses kind 23 and builds a view-compat wrapper chosen by SDK_INT: ViewCompatApi30, with its
     * view assigned, on API 30 and above, and ViewCompatLegacy below that.
     */
    constructor(view: View) : this(23) {
        if (Build.VERSION.SDK_INT >= 30) {
            ViewCompatApi30(view).view = view
        } else {
            ViewCompatLegacy(view)
        }
    }

    /**
     * Identity mapping, so a time of 500 comes back as 500.
     */
    override fun mapTime(time: Long): Long = time

    override fun onStateChanged(first: Int, second: Int, third: Int, enabled: Boolean) {}

    override fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) {}

    override fun setSeekIndex(seekIndex: SeekIndex) {
        when (kind) {
            13 -> throw UnsupportedOperationException()
            else -> return
        }
    }

    /**
     * Returns 1.0f for every input unless a subclass overrides it.
     */
    open fun scale(value: Float): Float = 1.0f

    override fun endTracks() {
        when (kind) {
            13 -> throw UnsupportedOperationException()
            else -> return
        }
    }

    /**
     * For any kind except 13, each call returns a new DiscardingTrackWriter, whatever the id and
     * type.
     */
    override fun track(id: Int, type: Int): TrackWriter {
        return when (kind) {
            13 -> throw UnsupportedOperationException()
            else -> DiscardingTrackWriter()
        }
    }

    override fun onReset() {}

    /**
     * True only when the runtime object is an ExtendedLayoutUtils, unless a subclass overrides
     * this.
     */
    open fun isExtended(): Boolean = this is ExtendedLayoutUtils

    /**
     * The base edge is a straight segment to (length, 0), and offset and fraction are ignored.
     */
    open fun appendEdge(length: Float, offset: Float, fraction: Float, path: EdgePath) {
        path.lineTo(length, 0.0f)
    }

    /**
     * Maps 7 to 6 and every other value, including 0 and negatives, to 3.
     */
    open fun mappedCount(value: Int): Int {
        if (value == 7) {
            return 6
        }
        return 3
    }

    override fun onFlick(gestureType: GestureType, key: Key, character: Char?) {}

    override fun onLongPress(key: Key) {}

    override fun onRelease() {}

    @Throws(PackageManager.NameNotFoundException::class)
    open fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and the
        // returned signatures array may be null.
        val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        return packageInfo.signatures
    }

    open fun setIndicatorBounds(
        tabs: TabLayout,
        startTab: View?,
        endTab: View?,
        offset: Float,
        indicator: Drawable,
    ) {
        // A null tab yields an empty RectF, so that side of the blend contributes 0 for both
        // edges.
        val start = getTabBounds(tabs, startTab)
        val end = getTabBounds(tabs, endTab)
        // Each horizontal edge comes from the matching edges of the two tabs, truncated to Int,
        // combined with offset. The indicator keeps its current top and bottom.
        val left = Interpolation.lerp((start.left.toInt()), offset, (end.left.toInt()))
        val right = Interpolation.lerp((start.right.toInt()), offset, (end.right.toInt()))
        indicator.setBounds(left, indicator.bounds.top, right, indicator.bounds.bottom)
    }

    companion object {
        @JvmStatic
        fun getTabBounds(
            tabs: TabLayout,
            tab: View?
        ): RectF {
            if (tab == null) return RectF()

            // When tabs.R is set, or the view is not a TabViewImpl, the indicator spans the tab's
            // whole frame.
            if (tabs.R || tab !is TabViewImpl) {
                return RectF(
                    tab.left.toFloat(),
                    tab.top.toFloat(),
                    tab.right.toFloat(),
                    tab.bottom.toFloat()
                )
            }

            val tabView = tab as TabViewImpl
            val contentWidth = tabView.contentWidth
            val contentHeight = tabView.contentHeight
            val maxRenderedTextWidth = ViewUnits.dpToPx(tabView.context, 24)

            // The indicator is never narrower than 24dp converted to pixels. For example, content
            // 30px wide at a density where 24dp is 48px gives a width of 48.
            val baseWidth = if (contentWidth < maxRenderedTextWidth) {
                maxRenderedTextWidth.toInt()
            } else {
                contentWidth
            }

            // Integer division centres the box on the tab. A tab from 100 to 300 with a width of
            // 48 gives centre 200 and edges 176 and 224. An odd width loses one pixel, so 49
            // becomes 2 × 24 = 48.
            val centerX = (tab.left + tab.right) / 2
            val centerY = (tab.top + tab.bottom) / 2
            val indicatorWidth = baseWidth / 2

            val left = centerX - indicatorWidth
            val right = centerX + indicatorWidth
            val top = centerY - contentHeight / 2
            val bottom = centerY + contentHeight / 2

            return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        }

        @JvmStatic
        fun styleForId(id: String): KeyStyle? {
            // Returns null when no style has this id, while filterForId below falls back to
            // KeyFilter.ANY instead.
            return KeyStyle.entries.firstOrNull { it.id == id }
        }

        @JvmStatic
        fun filterForId(id: String): KeyFilter {
            return KeyFilter.entries.firstOrNull { it.id == id } ?: KeyFilter.ANY
        }

        @JvmStatic
        fun linePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            // A new Path is built on every call, so callers may change it freely.
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        // Every drop position of the layout, row by row: before and after each key, then the row's end.
        @JvmStatic
        fun dropTargetsInOrder(layout: KeyboardLayout): ArrayList<DropTarget> {
            val targets = ArrayList<DropTarget>()
            // Items are grouped by their starting row only, so a key spanning rows is listed under
            // its top row. TreeMap yields the rows in ascending order.
            val rows = TreeMap(layout.items.groupBy { it.placement.rowUnits })
            for ((row, rowItems) in rows) {
                val sorted = rowItems.sortedWith(
                    compareBy<KeyboardLayoutItem>({ it.placement.columnUnits }, { it.placement.rowUnits })
                )
                // A row with keys A and B gives Before A, After A, Before B, After B and then
                // RowEnd. An empty layout gives an empty list.
                for (item in sorted) {
                    targets.add(BeforeKey(item.id))
                    targets.add(AfterKey(item.id))
                }
                targets.add(RowEnd(row))
            }
            return targets
        }

        @JvmStatic
        fun resolveDropTarget(
            layout: KeyboardLayout,
            x: Float,
            y: Float,
            width: Float,
            height: Float,
            policy: DropPolicy
        ): DropTarget {
            // All measurement uses the canonical bounds, so column and row match what
            // withCanonicalFlexibleBounds lays out.
            val canonical = layout.withCanonicalFlexibleBounds()
            // A view size of zero or less would make the division below meaningless, so it returns
            // a 1x1 cell at the origin.
            if (width <= 0.0f || height <= 0.0f) {
                return EmptyCell(GridPlacement(0, 0, 1, 1))
            }
            // Pointer position in grid units.
            val column = x / width * canonical.columnUnitCount
            // For example, x 150 in a width of 300 with 20 column units gives column 10.0.
            val row = y / height * canonical.rowUnitCount
            // coerceAtLeast(0) on the upper bound keeps coerceIn valid when a unit count is 0,
            // because a maximum below the minimum would throw.
            if (canonical.items.isEmpty()) {
                return EmptyCell(
                    GridPlacement(
                        floor(row).toInt().coerceIn(0, (canonical.rowUnitCount - 1).coerceAtLeast(0)),
                        floor(column).toInt().coerceAtLeast(0)
                            .coerceIn(0, (canonical.columnUnitCount - 1).coerceAtLeast(0)),
                        1,
                        1
                    )
                )
            }

            // Each distinct starting row becomes a band that reaches down to the lowest bottom
            // edge of its items. Bands are ordered by start, and the first band matched wins.
            val bands = TreeMap(canonical.items.groupBy { it.placement.rowUnits }).map { (rowStart, rowItems) ->
                val rowEnd = rowItems.maxOf { it.placement.rowUnits + it.placement.rowSpanUnits }
                val sorted = rowItems.sortedWith(
                    compareBy<KeyboardLayoutItem>({ it.placement.columnUnits }, { it.placement.rowUnits })
                )
                RowBand(sorted, rowStart, rowEnd)
            }

            val band = bands.firstOrNull { row >= it.startRow && row < it.endRow }
            if (band != null) {
                val rowItems = band.items
                // Hit testing uses half-open ranges, so a pointer exactly on a key's right or
                // bottom edge belongs to the next cell.
                val hit = rowItems.firstOrNull { item ->
                    val placement = item.placement
                    column >= placement.columnUnits &&
                        column < placement.columnUnits + placement.columnSpanUnits &&
                        row >= placement.rowUnits &&
                        row < placement.rowUnits + placement.rowSpanUnits
                }
                if (hit != null) {
                    val placement = hit.placement
                    // Both fractions run from 0 up to but not including 1 inside the hit key.
                    val rowFraction = (row - placement.rowUnits) / placement.rowSpanUnits
                    val columnFraction = (column - placement.columnUnits) / placement.columnSpanUnits
                    // With PreferVertical, the top half of a key drops before it and the bottom
                    // half after it.
                    if (policy == DropPolicy.PreferVertical) {
                        return if (rowFraction < 0.5f) BeforeKey(hit.id) else AfterKey(hit.id)
                    }
                    // Otherwise the top 20% and bottom 20% insert rows, and the middle is split
                    // left and right. A key at row 2 with span 2 and a pointer at row 2.3 gives a
                    // fraction of 0.15, so InsertRowAbove(2). Both row inserts carry the key's
                    // starting row.
                    return when {
                        rowFraction < 0.2f -> InsertRowAbove(placement.rowUnits)
                        rowFraction >= 0.8f -> InsertRowBelow(placement.rowUnits)
                        columnFraction < 0.5f -> BeforeKey(hit.id)
                        else -> AfterKey(hit.id)
                    }
                }
                // Anything right of the row's rightmost edge appends to that band.
                val rowRight = rowItems.maxOf { it.placement.columnUnits + it.placement.columnSpanUnits }
                if (column >= rowRight) {
                    return RowEnd(band.startRow)
                }
                // A gap between two keys of the row drops before the following key.
                val next = rowItems.firstOrNull { column < it.placement.columnUnits }
                val previous = rowItems.lastOrNull {
                    column >= it.placement.columnUnits + it.placement.columnSpanUnits
                }
                // A key is needed on both sides, so a pointer left of the first key falls through
                // to the checks below.
                if (previous != null && next != null) {
                    return BeforeKey(next.id)
                }
            }

            // A vertical gap between two bands inserts a row above the lower band.
            val gap = bands.zipWithNext().firstOrNull { (above, below) ->
                row >= above.endRow && row < below.startRow
            }
            if (gap != null) {
                return InsertRowAbove(gap.second.startRow)
            }
            // Below every band, a new row starts at the floored column. For example, column 7.8
            // gives NewRow(7).
            val bottom = bands.maxOf { it.endRow }
            if (row >= bottom) {
                return NewRow(floor(column).toInt().coerceAtLeast(0))
            }
            // Remaining cases, such as above the first band or left of a row's first key, give a
            // floored cell that is clamped only at 0.
            return EmptyCell(
                GridPlacement(
                    floor(row).toInt().coerceAtLeast(0),
                    floor(column).toInt().coerceAtLeast(0),
                    1,
                    1
                )
            )
        }

        // Cycles forward through the targets, staying on the last one.
        @JvmStatic
        fun nextDropTarget(targets: java.util.AbstractList<DropTarget>, current: DropTarget): DropTarget {
            // An empty list leaves the current target unchanged.
            if (targets.isEmpty()) {
                return current
            }
            // indexOf relies on the targets' equals, so an equal target built separately is still
            // found.
            val index = targets.indexOf(current)
            // A target not in the list restarts at the first one.
            if (index == -1) {
                return targets.first()
            }
            if (index >= targets.lastIndex) {
                return targets.last()
            }
            return targets[index + 1]
        }

        @JvmStatic
        fun <T> transformInPlace(list: ArrayList<T>, transform: (T) -> T) {
            // Each element is replaced in place, so the list keeps its identity and its order.
            val size = list.size
            for (i in 0 until size) {
                list[i] = transform(list[i])
            }
        }

        @JvmStatic
        fun rowInsertTargets(layout: KeyboardLayout): List<DropTarget> {
            // Starting rows 0, 2, 2 and 4 reduce to 0, 2 and 4, which gives six row inserts
            // followed by NewRow(0).
            val rows = layout.items.map { it.placement.rowUnits }.distinct().sorted()
            return buildList {
                for (row in rows) {
                    add(InsertRowAbove(row))
                    add(InsertRowBelow(row))
                }
                add(NewRow(0))
            }
        }

        @JvmStatic
        fun withPlacement(item: KeyboardLayoutItem, placement: GridPlacement): KeyboardLayoutItem {
            // A spacer only takes the new placement. A key also updates keyData by halving the
            // grid units: rows and columns round down and spans round up. Placement row 5, column
            // 3, row span 3 and column span 1 gives row 2, column 1, rowSpan 2 and colSpan 1.
            return when (item) {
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
    }
}
