/*
 * Calling this object deletes, through the repository's DAO, the clicked-symbol entry whose mode
 * name and symbol match the values fixed at construction.
 */
package app.clipboard3

import com.obvino.core.data.clicked_symbol.SymbolMode

class ClickedSymbolModeLambda(
    private val repository: ClickedSymbolRepository,
    private val mode: SymbolMode,
    private val symbol: String,
){

    suspend operator fun invoke() {
        repository.dao.deleteClickedSymbol(
            modeName = mode.name,
            symbol = symbol,
        )
    }
}
