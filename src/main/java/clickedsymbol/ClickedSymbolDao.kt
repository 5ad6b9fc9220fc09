/*
 * Room access to the clicked-symbol history: record a click, read newest first, and delete one
 * symbol of one mode or everything.
 */
package clickedsymbol

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import symbolhistory.ScoredCandidate

@Dao
interface ClickedSymbolDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertClickedSymbol(symbol: ScoredCandidate)

    /** Latest click first. */
    @Query("SELECT * FROM clicked_symbol_history ORDER BY timestamp DESC")
    suspend fun getClickedSymbolHistory(): List<ScoredCandidate>

    /**
     * Removes every row for that symbol within the given mode only.
     */
    @Query("DELETE FROM clicked_symbol_history WHERE mode = :modeName AND symbol = :symbol")
    suspend fun deleteClickedSymbol(modeName: String, symbol: String)

    @Query("DELETE FROM clicked_symbol_history")
    suspend fun deleteAll()
}
