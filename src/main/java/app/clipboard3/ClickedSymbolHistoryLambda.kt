/*
 * Turns the clicked-symbol history query on the repository's DAO into a callable object.
 */
package app.clipboard3

class ClickedSymbolHistoryLambda(
    private val repository: ClickedSymbolRepository
){
    suspend operator fun invoke() =
        repository.dao.getClickedSymbolHistory()
}
