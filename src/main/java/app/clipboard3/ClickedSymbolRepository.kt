package app.clipboard3

import clickedsymbol.ClickedSymbolDao
import javax.inject.Inject

/**
 * dao is public so the symbol lambda classes can call it directly.
 */
class ClickedSymbolRepository @Inject constructor(
    val dao: ClickedSymbolDao
)
