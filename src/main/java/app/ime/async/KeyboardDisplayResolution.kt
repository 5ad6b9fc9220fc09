/*
 * Records how a keyboard to display was chosen: the requested and saved choices, the ordering, the
 * resolved keyboard and index, and fallback flags.
 */
package app.ime.async

import app.inputtype.KeyboardType

internal data class KeyboardDisplayResolution(
    val requested: KeyboardType?,
    val savedPosition: Int?,
    val savedPositionKeyboard: KeyboardType?,
    val keyboardOrder: List<KeyboardType>,
    val resolvedKeyboard: KeyboardType,
    val resolvedIndex: Int?,
    val requestedMissingFromOrder: Boolean,
    val savedPositionOutOfRange: Boolean,
    val usedEmptyOrderFallback: Boolean,
)
