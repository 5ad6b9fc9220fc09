/*
 * Exposes the clicked-symbol DAO publicly, so the callable wrapper classes all reach it through
 * one injected singleton.
 */
package app.clipboard3

import clickedsymbol.ClickedSymbolDao
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClickedSymbolRepository @Inject constructor(
    val dao: ClickedSymbolDao
)
