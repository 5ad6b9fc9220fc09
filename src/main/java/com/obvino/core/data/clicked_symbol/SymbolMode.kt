package com.obvino.core.data.clicked_symbol

/** The pages of the symbol keyboard; the clicked-symbol history is kept per page. */
enum class SymbolMode {
    EMOJI,
    EMOTICON,
    SYMBOL
}
