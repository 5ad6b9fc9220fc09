package com.obvino.custom_keyboard.data

import com.obvino.custom_keyboard.view.TfbiFlickDirection

/**
 * A user-made keyboard as the keyboard view draws it. Fixed layouts place [keys] by cell in a
 * [columnCount] x [rowCount] grid; flexible layouts place [items] in grid units. The flick maps are
 * keyed by the key's keyId (or its label when it has none); list maps hold one map per key state.
 */
data class KeyboardLayout(
    val keys: List<KeyData>,
    val flickKeyMaps: Map<String, List<Map<FlickDirection, FlickAction>>> = emptyMap(),
    val columnCount: Int,
    val rowCount: Int,
    val isRomaji: Boolean = false,
    val isDirectMode: Boolean = false,
    val circularFlickKeyMaps: Map<String, List<Map<CircularFlickDirection, FlickAction>>> = emptyMap(),
    val twoStepFlickKeyMaps: Map<String, Map<TfbiFlickDirection, Map<TfbiFlickDirection, String>>> = emptyMap(),
    val twoStepLongPressKeyMaps: Map<String, Map<TfbiFlickDirection, Map<TfbiFlickDirection, String>>> = emptyMap(),
    val longPressFlickKeyMaps: Map<String, Map<FlickDirection, String>> = emptyMap(),
    val hierarchicalFlickMaps: Map<String, TfbiStatefulKey> = emptyMap(),
    val items: List<KeyboardLayoutItem> = emptyList(),
    val columnUnitCount: Int = columnCount * 2,
    val rowUnitCount: Int = rowCount * 2,
    val isFlexiblePlacementLayout: Boolean = false,
    val usageMode: KeyboardLayoutUsageMode = KeyboardLayoutUsageMode.Normal,
)

/** True when the keys are placed by their items' grid units rather than by cell. */
fun KeyboardLayout.usesFlexiblePlacement(): Boolean = isFlexiblePlacementLayout && items.isNotEmpty()
