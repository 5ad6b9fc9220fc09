/*
 * Calling this object inserts one ScoredCandidate, built from the mode and symbol fixed at
 * construction, through the repository's DAO.
 */
package app.clipboard3

import com.obvino.core.data.clicked_symbol.SymbolMode
import symbolhistory.ScoredCandidate

class ClickedSymbolInsertLambda(
    private val mode: SymbolMode,
    private val symbol: String,
    private val repository: ClickedSymbolRepository
) {
    suspend operator fun invoke() {
        repository.dao.insertClickedSymbol(
            ScoredCandidate(
                mode,
                symbol
            )
        )
    }
}
