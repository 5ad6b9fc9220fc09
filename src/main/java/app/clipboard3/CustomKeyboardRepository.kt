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
import com.obvino.markdownhelperkeyboard.custom_keyboard.data.FullKeyboardLayout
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
        val keys = layout.keys.map { if (it.keyId.isNullOrEmpty()) it.copy(keyId = it.label) else it }
        val items = layout.items
        return layout.copy(
            keys = keys,
            columnUnitCount = maxOf(layout.columnUnitCount, items.maxOfOrNull { it.placement.columnUnits + it.placement.columnSpanUnits } ?: 0),
            rowUnitCount = maxOf(layout.rowUnitCount, items.maxOfOrNull { it.placement.rowUnits + it.placement.rowSpanUnits } ?: 0),
        )
    }

    companion object {
        /** flick_mappings.actionType of a character and of a key action. */
        const val INPUT = "INPUT"
        const val ACTION = "ACTION"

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
            val byKey = full.keysWithFlicks.associateBy { it.key.keyIdentifier }
            val items = if (!entity.isFlexiblePlacementLayout) emptyList() else {
                keys.map { key ->
                    val k = byKey.getValue(key.keyId!!).key
                    KeyItem(key.keyId, key, GridPlacement(k.rowUnits ?: k.row * 2, k.columnUnits ?: k.column * 2,
                        k.rowSpanUnits ?: k.rowSpan * 2, k.columnSpanUnits ?: k.colSpan * 2))
                } + full.spacers.sortedBy { it.sortOrder }.map {
                    SpacerItem(it.itemIdentifier, GridPlacement(it.rowUnits, it.columnUnits, it.rowSpanUnits, it.columnSpanUnits))
                }
            }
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
