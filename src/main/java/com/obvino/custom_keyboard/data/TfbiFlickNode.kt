package com.obvino.custom_keyboard.data

import com.obvino.custom_keyboard.view.TfbiFlickDirection

/** The state a hierarchical key goes to after an input: its plain, voiced or semi-voiced map. */
enum class KeyMode { NORMAL, DAKUTEN, HANDAKUTEN }

/** The turn a kana keyboard's two-step diagonals take (SumireFlickRotationMapper). */
enum class TfbiFlickRotation { DEFAULT, CLOCKWISE, COUNTERCLOCKWISE }

/** One step of a hierarchical flick: an input, or a menu whose next flick picks among its children. */
sealed class TfbiFlickNode {
    data class Input(val text: String, val mode: KeyMode = KeyMode.NORMAL) : TfbiFlickNode()

    data class SubMenu(
        val nextMap: Map<TfbiFlickDirection, TfbiFlickNode>,
        val label: String,
        val keepOpen: Boolean,
        val parentContinuationDirections: Set<TfbiFlickDirection> = emptySet(),
    ) : TfbiFlickNode()
}

/** The maps of a hierarchical key, one per key mode. */
data class TfbiStatefulKey(
    val normalMap: Map<TfbiFlickDirection, TfbiFlickNode>,
    val dakutenMap: Map<TfbiFlickDirection, TfbiFlickNode>? = null,
    val handakutenMap: Map<TfbiFlickDirection, TfbiFlickNode>? = null,
)
