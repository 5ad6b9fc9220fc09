/*
 * Adds, finds, updates and deletes NG words, each a yomi and tango pair, through the DAO. It also
 * exposes every stored NG word as a Flow taken directly from the DAO's observe query.
 */
package app.clipboard3

import com.obvino.markdownhelperkeyboard.ng_word.database.NgWord
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import ngword.NgWordDao

@Singleton
class NgWordRepository @Inject constructor(
    private val ngWordDao: NgWordDao
) {

    suspend fun insertNgWord(yomi: String, tango: String): Boolean {
        val row = ngWordDao.insert(
            NgWord(
                yomi = yomi,
                tango = tango
            )
        )
        // A returned row id of -1 counts as not inserted, so the method then reports false.
        return row != -1L
    }

    suspend fun existsNgWord(yomi: String, tango: String): Boolean {
        return ngWordDao.find(yomi, tango) != null
    }

    /** The NG words of the settings screen, by reading. */
    val ngWords: Flow<List<NgWord>> = ngWordDao.observeAll()

    /**
     * Calls the same DAO insert as insertNgWord; whether an existing row is replaced depends on
     * that insert.
     */
    suspend fun upsert(ngWord: NgWord) = ngWordDao.insert(ngWord)

    suspend fun delete(ngWord: NgWord) = ngWordDao.delete(ngWord)

}
