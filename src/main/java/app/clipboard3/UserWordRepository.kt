package app.clipboard3

import com.obvino.markdownhelperkeyboard.user_dictionary.database.UserWord
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import userword.UserWordDao

/**
 * The user dictionary: words with their readings, as the settings screen lists them and the
 * keyboard offers them.
 */
@Singleton
class UserWordRepository @Inject constructor(
    private val userWordDao: UserWordDao
) {
    val words: Flow<List<UserWord>> = userWordDao.observeAll()

    /** True when another entry (one with a different id) has the same word and reading. */
    suspend fun isDuplicate(word: String, reading: String, id: Long): Boolean =
        userWordDao.findByWordAndReading(word, reading)?.let { it.id != id } ?: false

    /** A word with id 0 is added; one with an id overwrites that entry. */
    suspend fun insertWord(word: UserWord) {
        if (word.id == 0L) userWordDao.insert(word) else userWordDao.update(word)
    }

    /** Entries whose reading starts with input. */
    suspend fun findWords(input: String): List<UserWord> = userWordDao.findByReadingPrefix(input)
}
