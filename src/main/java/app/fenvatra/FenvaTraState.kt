/*
 * Immutable state for a display flag and a symbol mode; the defaults are hidden and EMOJI.
 */
package app.fenvatra

import com.obvino.core.data.clicked_symbol.SymbolMode

data class FenvaTraState(
    val isShown: Boolean = false,
    val mode: SymbolMode = SymbolMode.EMOJI,
)
