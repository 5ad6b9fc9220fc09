/*
 * Stores the user-made keyboard layouts through the DAO and converts between the KeyboardLayout
 * that the keyboard view uses and the FullKeyboardLayout row graph (layout row, keys with their
 * flick mappings, spacers). Reads go from getLayout through toKeyboardLayout; saves go through
 * normalize, then toFullKeyboardLayout, then the DAO's insert or update. Both converters join keys
 * to their flick maps and grid placements by one key identifier, the keyId or else the label, so
 * the two directions must keep using the same identifier. Saved and imported layouts get a
 * sortOrder one above the current highest.
 */
package app.clipboard3

import app.keyboard.dao.KeyboardLayoutDao
import com.obvino.custom_keyboard.data.FlickAction
import com.obvino.custom_keyboard.data.GridPlacement
import com.obvino.custom_keyboard.data.KeyAction
import com.obvino.custom_keyboard.data.KeyData
import com.obvino.custom_keyboard.data.KeyIconRef
import com.obvino.custom_keyboard.data.KeyIconType
import com.obvino.custom_keyboard.data.KeyItem
import com.obvino.custom_keyboard.data.KeyType
import com.obvino.custom_keyboard.data.KeyboardLayout
import com.obvino.custom_keyboard.data.SpacerItem
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CircularFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.CustomKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.KeyWithFlicks
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.LongPressFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.SpacerDefinition
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepFlickMapping
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.TwoStepLongPressMappingEntity
import com.obvino.markdownhelperkeyboard.custom_keyboard.import_export.KeyboardLayoutImportResult
import com.obvino.markdownhelperkeyboard.custom_keyboard.import_export.KeyboardLayoutJsonExporter
import com.obvino.markdownhelperkeyboard.custom_keyboard.import_export.KeyboardLayoutJsonImporter
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The user-made keyboards (also called KeyboardRepository by some callers).
 */
@Singleton
class CustomKeyboardRepository @Inject constructor(
    val dao: KeyboardLayoutDao
) {
    /** The stored layout [layoutId] as the keyboard view draws it; emits again when it changes. */
    fun getLayout(layoutId: Long): Flow<KeyboardLayout> =
        dao.observeLayoutById(layoutId).filterNotNull().map(::toKeyboardLayout)

    /** Every key gets a keyId (its label when it has none) and a flexible layout's grid covers all its items. */
    fun normalize(layout: KeyboardLayout): KeyboardLayout {
        // An empty keyId is replaced as well as a null one, so toFullKeyboardLayout later finds a
        // usable id for every key when it looks up placements and flick maps.
        val keys = layout.keys.map { if (it.keyId.isNullOrEmpty()) it.copy(keyId = it.label) else it }
        val items = layout.items
        // The counts only grow, to reach the furthest item edge: with columnUnitCount 8 and an
        // item at columnUnits 6 spanning 4, the result is 10. With no items, maxOfOrNull gives
        // null, so 0 is used and the counts stay as they are.
        return layout.copy(
            keys = keys,
            columnUnitCount = maxOf(layout.columnUnitCount, items.maxOfOrNull { it.placement.columnUnits + it.placement.columnSpanUnits } ?: 0),
            rowUnitCount = maxOf(layout.rowUnitCount, items.maxOfOrNull { it.placement.rowUnits + it.placement.rowSpanUnits } ?: 0),
        )
    }

    /**
     * Saves [layout] under [name]: a new row when layoutId is -1 (first in the list), else over
     * the stored one. Returns the layoutId, or null when another layout has that name.
     */
    suspend fun saveLayout(layoutId: Long, name: String, layout: KeyboardLayout): Long? {
        val sameName = dao.getLayoutByName(name)
        // A name held by the layout being saved passes; with layoutId -1, any existing row with
        // that name refuses the save.
        if (sameName != null && sameName.layoutId != layoutId) return null
        // old is null both for -1 and for an id with no stored row, so either case goes down the
        // insert path.
        val old = if (layoutId == -1L) null else dao.getLayoutById(layoutId)?.layout
        // An update keeps the stored layoutId, createdAt, sortOrder and stableId. A new row gets
        // the current time, the highest sortOrder plus 1 (1 when there are no layouts) and a
        // random UUID.
        val row = CustomKeyboardLayout(
            layoutId = old?.layoutId ?: 0, name = name, columnCount = layout.columnCount, rowCount = layout.rowCount,
            isRomaji = layout.isRomaji, isDirectMode = layout.isDirectMode,
            createdAt = old?.createdAt ?: System.currentTimeMillis(),
            sortOrder = old?.sortOrder ?: ((dao.getAllLayouts().maxOfOrNull { it.sortOrder } ?: 0) + 1),
            stableId = old?.stableId ?: UUID.randomUUID().toString(),
            isFlexiblePlacementLayout = layout.isFlexiblePlacementLayout, usageMode = layout.usageMode,
        )
        // normalize runs first so that every key carries an id before placements and flick maps
        // are matched by it.
        val full = toFullKeyboardLayout(row, normalize(layout))
        // On update the id of the stored row is returned; on insert the DAO's result is returned.
        return if (old == null) dao.insertFullKeyboardLayout(full) else full.layout.layoutId.also { dao.updateFullKeyboardLayout(full) }
    }

    /** The layouts in [ordered] get descending sortOrder, so the list shows them in that order. */
    suspend fun reorder(ordered: List<CustomKeyboardLayout>) {
        // The first layout gets the highest value: three layouts get 3, 2 and 1.
        ordered.forEachIndexed { i, layout -> dao.updateSortOrder(layout.layoutId, ordered.size - i) }
    }

    /**
     * A null list exports every layout; an empty list exports none.
     */
    suspend fun exportJson(layoutIds: List<Long>? = null): String =
        KeyboardLayoutJsonExporter.toJson(dao.getAllFullLayouts().filter { layoutIds == null || it.layout.layoutId in layoutIds })

    /** Stores each imported layout as a new one (a taken name gets a suffix); returns the parse result. */
    suspend fun importJson(json: String): KeyboardLayoutImportResult {
        val result = KeyboardLayoutJsonImporter.parse(json)
        if (result is KeyboardLayoutImportResult.Success) {
            // top is raised once per imported layout, so each one gets its own increasing
            // sortOrder above the existing layouts.
            var top = dao.getAllLayouts().maxOfOrNull { it.sortOrder } ?: 0
            result.layouts.forEach { full ->
                var name = full.layout.name
                var n = 2
                // The DAO is asked again on each try, and each layout is inserted before the next
                // is named, so names within one import also stay distinct: "Qwerty" when taken
                // becomes "Qwerty (2)", then "Qwerty (3)".
                while (dao.getLayoutByName(name) != null) name = "${full.layout.name} (${n++})"
                // An imported stableId is kept only when it is non-empty and no stored layout has
                // it; otherwise a fresh UUID is used.
                val stableId = full.layout.stableId.takeIf { it.isNotEmpty() && dao.getLayoutByStableId(it) == null } ?: UUID.randomUUID().toString()
                dao.insertFullKeyboardLayout(full.copy(layout = full.layout.copy(name = name, stableId = stableId, sortOrder = ++top)))
            }
        }
        // The parse result is returned whether or not it succeeded; a result other than Success
        // stores nothing.
        return result
    }

    companion object {
        /**
         * Gives the (actionType, actionValue) pair stored in a mapping row; toFlickAction reads it
         * back.
         */
        fun fromFlickAction(action: FlickAction): Pair<String, String?> = when (action) {
            is FlickAction.Input -> INPUT to action.char
            is FlickAction.Action -> ACTION to action.action.encode()
        }

        /** The database rows of [layout] under the layout row [row] (the reverse of toKeyboardLayout). */
        fun toFullKeyboardLayout(row: CustomKeyboardLayout, layout: KeyboardLayout): FullKeyboardLayout {
            // Keys with no matching KeyItem get null unit fields, and toKeyboardLayout then
            // derives their placement from row and column.
            val placements = layout.items.filterIsInstance<KeyItem>().associate { it.keyData.keyId to it.placement }
            // Each flick map list is indexed by key state; flatMapIndexed stores that index as the
            // row's stateIndex. Each mapping row is built with 0 as its first argument.
            val keys = layout.keys.map { key ->
                val id = key.keyId ?: key.label
                val p = placements[id]
                KeyWithFlicks(
                    KeyDefinition(
                        ownerLayoutId = row.layoutId, label = key.label, row = key.row, column = key.column,
                        rowSpan = key.rowSpan, colSpan = key.colSpan, keyType = key.keyType, isSpecialKey = key.isSpecialKey,
                        drawableResId = key.drawableResId, iconType = key.customIcon?.type?.dbValue, iconValue = key.customIcon?.value,
                        keyIdentifier = id, action = key.action?.encode(),
                        rowUnits = p?.rowUnits, columnUnits = p?.columnUnits, rowSpanUnits = p?.rowSpanUnits, columnSpanUnits = p?.columnSpanUnits,
                    ),
                    flickMappings = layout.flickKeyMaps[id].orEmpty().flatMapIndexed { state, map ->
                        map.map { (d, a) -> fromFlickAction(a).let { (t, v) -> FlickMapping(0, state, d, t, v) } }
                    },
                    circularFlickMappings = layout.circularFlickKeyMaps[id].orEmpty().flatMapIndexed { state, map ->
                        map.map { (d, a) -> fromFlickAction(a).let { (t, v) -> CircularFlickMapping(0, state, d, t, v) } }
                    },
                    twoStepFlickMappings = layout.twoStepFlickKeyMaps[id].orEmpty().flatMap { (first, m) -> m.map { (second, out) -> TwoStepFlickMapping(0, first, second, out) } },
                    longPressFlickMappings = layout.longPressFlickKeyMaps[id].orEmpty().map { (d, out) -> LongPressFlickMapping(0, d, out) },
                    twoStepLongPressMappings = layout.twoStepLongPressKeyMaps[id].orEmpty().flatMap { (first, m) -> m.map { (second, out) -> TwoStepLongPressMappingEntity(0, first, second, out) } },
                )
            }
            // A spacer's position among the spacers is stored as its sortOrder, which
            // toKeyboardLayout sorts by to restore their order.
            val spacers = layout.items.filterIsInstance<SpacerItem>().mapIndexed { i, s ->
                SpacerDefinition(0, row.layoutId, s.id, s.placement.rowUnits, s.placement.columnUnits, s.placement.rowSpanUnits, s.placement.columnSpanUnits, i)
            }
            return FullKeyboardLayout(row, keys, spacers)
        }

        /** flick_mappings.actionType of a character and of a key action. */
        const val INPUT = "INPUT"
        const val ACTION = "ACTION"

        /**
         * An unknown actionType, a null input value or an action that fails to decode gives null;
         * toKeyboardLayout drops such mappings through mapNotNull.
         */
        fun toFlickAction(actionType: String, actionValue: String?): FlickAction? = when (actionType) {
            INPUT -> actionValue?.let { FlickAction.Input(it) }
            ACTION -> KeyAction.decode(actionValue)?.let { FlickAction.Action(it) }
            else -> null
        }

        fun toKeyboardLayout(full: FullKeyboardLayout): KeyboardLayout {
            val entity = full.layout
            val keys = full.keysWithFlicks.map { it.key }.map { key ->
                KeyData(
                    label = key.label, row = key.row, column = key.column, isFlickable = key.keyType != KeyType.NORMAL,
                    action = KeyAction.decode(key.action), rowSpan = key.rowSpan, colSpan = key.colSpan,
                    keyType = key.keyType, isSpecialKey = key.isSpecialKey, drawableResId = key.drawableResId,
                    customIcon = KeyIconType.fromDbValue(key.iconType)?.let { KeyIconRef(it, key.iconValue) },
                    keyId = key.keyIdentifier,
                )
            }
            // With associateBy, when two keys share a keyIdentifier, the last one is kept.
            val byKey = full.keysWithFlicks.associateBy { it.key.keyIdentifier }
            // Only flexible-placement layouts get items; other layouts get an empty list and rely
            // on row and column.
            val items = if (!entity.isFlexiblePlacementLayout) emptyList() else {
                keys.map { key ->
                    val k = byKey.getValue(key.keyId!!).key
                    // Missing unit fields fall back to twice the cell values: a key at row 1,
                    // column 2 with spans 1 gets GridPlacement(2, 4, 2, 2).
                    KeyItem(key.keyId, key, GridPlacement(k.rowUnits ?: k.row * 2, k.columnUnits ?: k.column * 2,
                        k.rowSpanUnits ?: k.rowSpan * 2, k.columnSpanUnits ?: k.colSpan * 2))
                } + full.spacers.sortedBy { it.sortOrder }.map {
                    SpacerItem(it.itemIdentifier, GridPlacement(it.rowUnits, it.columnUnits, it.rowSpanUnits, it.columnSpanUnits))
                }
            }
            // The states are sorted by stateIndex and become list positions in that order, so
            // stateIndex values 0 and 2 become positions 0 and 1. Keys with no mappings of a kind
            // are filtered out of that kind's map.
            return KeyboardLayout(
                keys = keys,
                flickKeyMaps = byKey.mapValues { (_, k) ->
                    k.flickMappings.groupBy { it.stateIndex }.toSortedMap().values.map { state ->
                        state.mapNotNull { m -> toFlickAction(m.actionType, m.actionValue)?.let { m.flickDirection to it } }.toMap()
                    }
                }.filterValues { it.isNotEmpty() },
                columnCount = entity.columnCount,
                rowCount = entity.rowCount,
                isRomaji = entity.isRomaji,
                isDirectMode = entity.isDirectMode,
                circularFlickKeyMaps = byKey.mapValues { (_, k) ->
                    k.circularFlickMappings.groupBy { it.stateIndex }.toSortedMap().values.map { state ->
                        state.mapNotNull { m -> toFlickAction(m.actionType, m.actionValue)?.let { m.circularDirection to it } }.toMap()
                    }
                }.filterValues { it.isNotEmpty() },
                twoStepFlickKeyMaps = byKey.mapValues { (_, k) ->
                    k.twoStepFlickMappings.groupBy { it.firstDirection }.mapValues { (_, l) -> l.associate { it.secondDirection to it.output } }
                }.filterValues { it.isNotEmpty() },
                twoStepLongPressKeyMaps = byKey.mapValues { (_, k) ->
                    k.twoStepLongPressMappings.groupBy { it.firstDirection }.mapValues { (_, l) -> l.associate { it.secondDirection to it.output } }
                }.filterValues { it.isNotEmpty() },
                longPressFlickKeyMaps = byKey.mapValues { (_, k) -> k.longPressFlickMappings.associate { it.flickDirection to it.output } }
                    .filterValues { it.isNotEmpty() },
                items = items,
                isFlexiblePlacementLayout = entity.isFlexiblePlacementLayout,
                usageMode = entity.usageMode,
            )
        }
    }
}
