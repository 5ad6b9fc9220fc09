package app.clipboard3

import app.database.dao.ClipboardFileStore
import app.database.dao.ClipboardHistoryDao
import com.obvino.markdownhelperkeyboard.clipboard_history.database.ClipboardHistoryItem
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * The clipboard history: rows in primary, their texts and images in secondary, every row newest
 * first in tertiary. The jobs of this package (SaveClipboardItemJob, UpdateTextItemJob,
 * TrimHistoryJob, ClipboardItemDeleteContinuation, EnsureCacheDirsContinuation,
 * ExpiredClipboardCleanupContinuation, ClipboardItemLoadContinuation, ClipboardPreviewCoroutine)
 * work on it.
 */
class ClipboardHistoryRepository @Inject constructor(
    @JvmField val primary: ClipboardHistoryDao,
    @JvmField val secondary: ClipboardFileStore
) {
    @JvmField
    val tertiary: Flow<List<ClipboardHistoryItem>> = primary.observeAll()

    suspend fun getAllItems(): List<ClipboardHistoryItem> = primary.getAll()

    companion object {
        @JvmStatic
        fun summarize(helper: ClipboardHistoryRepository, text: String): String {
            // The length check below uses the original text, so "..." is added only to inputs
            // longer than 150 characters. An input of exactly 150 is returned without it.
            val truncated = text.take(150)
            // Runs of newlines and other whitespace become one space, so a multi-line value shows
            // on one line.
            val pattern = Pattern.compile("[\\n\\r\\s]+")
            val collapsed = pattern.matcher(truncated).replaceAll(" ")
            val trimmed = collapsed.trim().toString()
            if (text.length > 150) {
                return trimmed + "..."
            }
            return trimmed
        }
    }
}
