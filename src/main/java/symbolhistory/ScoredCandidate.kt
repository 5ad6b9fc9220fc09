package symbolhistory

import androidx.room.Entity
import com.obvino.core.data.clicked_symbol.SymbolMode

/**
 * A symbol clicked on one page of the symbol keyboard. Clicking it again replaces the row with a
 * newer timestamp, so the history lists each symbol once, latest first.
 */
@Entity(tableName = "clicked_symbol_history", primaryKeys = ["mode", "symbol"])
data class ScoredCandidate(
    val mode: SymbolMode,
    val symbol: String,
    val timestamp: Long = System.currentTimeMillis()
)
